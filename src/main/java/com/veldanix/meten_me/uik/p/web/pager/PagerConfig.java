/*
 * Holds the settings for one web exercise page: the lesson, level, test and event-type ids, the
 * page URL and title, the user id, and a preview or review type id. It is filled in one of two
 * ways: getByUri reads query parameters from a deep-link Uri, or callers use the setters. It then
 * travels between activities as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, because a parcel stores values by position only.
 */
package com.veldanix.meten_me.uik.p.web.pager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldanix.meten.util.NumberUtils;

public class PagerConfig implements Parcelable {
    private int eventType;
    private int testId;
    private int productLevelId;
    private int lessonId;
    /**
     * getByUri never fills this field, so it stays 0 until setEmeUserId is called;
     * PagerWebActivity sets it from the account after building the config.
     */
    private int emeUserId;
    /**
     * 测试Url
     **/
    private String url;
    private String title;
    private int previewTypeId;
    private int reviewTypeId;

    /**
     * Every int field read here passes -1 to NumberUtils.optInt as its fallback, while a config
     * built with the no-arg constructor starts at 0, so the two entry paths carry different
     * defaults. Uri.getQueryParameter returns null for an absent key, so url and title stay null
     * without them. For example, "?testId=5&title=Quiz" gives testId 5, title "Quiz" and url null.
     * emeUserId is left untouched.
     */
    public static PagerConfig getByUri(Uri uri) {
        PagerConfig pagerConfig = new PagerConfig();
        pagerConfig.testId = NumberUtils.optInt(uri.getQueryParameter("testId"), -1);
        pagerConfig.eventType = NumberUtils.optInt(uri.getQueryParameter("eventType"), -1);
        pagerConfig.productLevelId = NumberUtils.optInt(uri.getQueryParameter("productLevelId"), -1);
        pagerConfig.lessonId = NumberUtils.optInt(uri.getQueryParameter("lessonId"), -1);
        pagerConfig.url = uri.getQueryParameter("url");
        pagerConfig.title = uri.getQueryParameter("title");
        pagerConfig.previewTypeId = NumberUtils.optInt(uri.getQueryParameter("previewTypeId"), -1);
        pagerConfig.reviewTypeId = NumberUtils.optInt(uri.getQueryParameter("reviewTypeId"), -1);
        return pagerConfig;
    }

    public int getPreviewTypeId() {
        return previewTypeId;
    }

    public void setPreviewTypeId(int previewTypeId) {
        this.previewTypeId = previewTypeId;
    }

    public int getReviewTypeId() {
        return reviewTypeId;
    }

    public void setReviewTypeId(int reviewTypeId) {
        this.reviewTypeId = reviewTypeId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getProductLevelId() {
        return productLevelId;
    }

    public void setProductLevelId(int productLevelId) {
        this.productLevelId = productLevelId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getEmeUserId() {
        return emeUserId;
    }

    public void setEmeUserId(int emeUserId) {
        this.emeUserId = emeUserId;
    }

    public PagerConfig() {
    }

    /**
     * Returns the same static CREATOR instance used for unparceling.
     */
    public static Creator<PagerConfig> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is a contract with the Parcel constructor below; adding,
        // removing or reordering a field here without the same change there shifts every later
        // value.
        dest.writeInt(this.eventType);
        dest.writeInt(this.testId);
        dest.writeInt(this.productLevelId);
        dest.writeInt(this.lessonId);
        dest.writeInt(this.emeUserId);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeInt(this.previewTypeId);
        dest.writeInt(this.reviewTypeId);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; the writeString/readString
     * pair carries a null url or title through unchanged.
     */
    protected PagerConfig(Parcel in) {
        this.eventType = in.readInt();
        this.testId = in.readInt();
        this.productLevelId = in.readInt();
        this.lessonId = in.readInt();
        this.emeUserId = in.readInt();
        this.url = in.readString();
        this.title = in.readString();
        this.previewTypeId = in.readInt();
        this.reviewTypeId = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; getParcelableExtra uses it to rebuild the config
     * from the "config" intent extra.
     */
    public static final Creator<PagerConfig> CREATOR = new Creator<PagerConfig>() {
        @Override
        public PagerConfig createFromParcel(Parcel source) {
            return new PagerConfig(source);
        }

        @Override
        public PagerConfig[] newArray(int size) {
            return new PagerConfig[size];
        }
    };
}
