/*
 * Carries a teacher's monthly guidance summary for a period: the gardePushDetailId string, the
 * month, the guidance counts for this month and in total, the teacher's user id, names and avatar,
 * and a deadline kept as text. formUri builds one from a URI's query parameters, and the
 * Parcelable members let the object travel between Android components. The getters and setters
 * read and change the same fields that either path fills.
 */
package com.veldanix.meten_me.model.entity.evaluate;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldanix.meten.util.NumberUtils;

public class MonthTeacher implements Parcelable {
    private String gardePushDetailId;
    private String period;// 所属学期
    private int month;// 月份
    private int currentMonthTeachCount;// 本月指导次数
    private int totalTeachCount;// 累计指导次数
    private int teacherUserId; // 老师userId
    private String teacherEName; // 老师英文名字
    private String teacherCName; // 老师中文名字
    private String teacherAvatar; // 老师头像

    /**
     * Stored as plain text; nothing in this class parses it as a date.
     */
    private String deadLineString;// 截止日期

    /**
     * 从url的查询参数创建对象
     */
    public static MonthTeacher formUri(Uri uri){
        // Each String field takes the decoded query value, or null when the parameter is absent.
        // For example, a URI without teacherAvatar leaves teacherAvatar null.
        MonthTeacher monthTeacher = new MonthTeacher();
        monthTeacher.gardePushDetailId = uri.getQueryParameter("gardePushDetailId");
        monthTeacher.period = uri.getQueryParameter("period");
        // The integer fields are read as text and converted through NumberUtils.optInt, with 0
        // passed as the fallback value.
        monthTeacher.month = NumberUtils.optInt(uri.getQueryParameter("month"),0);
        monthTeacher.currentMonthTeachCount = NumberUtils.optInt(uri.getQueryParameter("currentMonthTeachCount"),0);
        monthTeacher.totalTeachCount = NumberUtils.optInt(uri.getQueryParameter("totalTeachCount"),0);
        monthTeacher.teacherUserId = NumberUtils.optInt(uri.getQueryParameter("teacherUserId"),0);
        monthTeacher.teacherEName = uri.getQueryParameter("teacherEName");
        monthTeacher.teacherCName = uri.getQueryParameter("teacherCName");
        monthTeacher.teacherAvatar = uri.getQueryParameter("teacherAvatar");
        monthTeacher.deadLineString = uri.getQueryParameter("deadLineString");

        return monthTeacher;
    }

    public String getGardePushDetailId() {
        return gardePushDetailId;
    }

    public void setGardePushDetailId(String gardePushDetailId) {
        this.gardePushDetailId = gardePushDetailId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getCurrentMonthTeachCount() {
        return currentMonthTeachCount;
    }

    public void setCurrentMonthTeachCount(int currentMonthTeachCount) {
        this.currentMonthTeachCount = currentMonthTeachCount;
    }

    public int getTotalTeachCount() {
        return totalTeachCount;
    }

    public void setTotalTeachCount(int totalTeachCount) {
        this.totalTeachCount = totalTeachCount;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getDeadLineString() {
        return deadLineString;
    }

    public void setDeadLineString(String deadLineString) {
        this.deadLineString = deadLineString;
    }

    /**
     * Writes ten fields. The Parcel constructor must read them in the same order and with the same
     * types, or every value after the first mismatch is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gardePushDetailId);
        dest.writeString(this.period);
        dest.writeInt(this.month);
        dest.writeInt(this.currentMonthTeachCount);
        dest.writeInt(this.totalTeachCount);
        dest.writeInt(this.teacherUserId);
        dest.writeString(this.teacherEName);
        dest.writeString(this.teacherCName);
        dest.writeString(this.teacherAvatar);
        dest.writeString(this.deadLineString);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public MonthTeacher() {
    }

    /**
     * Mirrors writeToParcel: two Strings, then four ints, then four Strings.
     */
    protected MonthTeacher(Parcel in) {
        this.gardePushDetailId = in.readString();
        this.period = in.readString();
        this.month = in.readInt();
        this.currentMonthTeachCount = in.readInt();
        this.totalTeachCount = in.readInt();
        this.teacherUserId = in.readInt();
        this.teacherEName = in.readString();
        this.teacherCName = in.readString();
        this.teacherAvatar = in.readString();
        this.deadLineString = in.readString();
    }

    /**
     * Must stay a public static final field named CREATOR, since Android looks it up by that name
     * when unparcelling a MonthTeacher, including one carried inside a Bundle or an Intent.
     */
    public static final Parcelable.Creator<MonthTeacher> CREATOR = new Parcelable.Creator<MonthTeacher>() {
        @Override
        public MonthTeacher createFromParcel(Parcel source) {
            return new MonthTeacher(source);
        }

        @Override
        public MonthTeacher[] newArray(int size) {
            return new MonthTeacher[size];
        }
    };
}
