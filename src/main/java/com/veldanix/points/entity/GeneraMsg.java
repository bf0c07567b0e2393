/*
 * Holds one general message (text, type code, image URL, id and title) as a Parcelable, so
 * PointsMsgDialog can pass it through its fragment arguments under the key "msg".
 */
package com.veldanix.points.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GeneraMsg implements Parcelable {


    private String msg;
    private int msgType;
    private String imageUrl;
    /**
     * PointsMsgDialog sends this id to UpdateGeneraMsgTaskImp when the user closes the popup.
     */
    private int msgId;
    private String title;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings and two ints are written in turn, and the Parcel constructor reads them in
        // exactly this order; a new field must go in at the same position in both places.
        dest.writeString(this.msg);
        dest.writeInt(this.msgType);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.msgId);
        dest.writeString(this.title);
    }

    public GeneraMsg() {
    }

    protected GeneraMsg(Parcel in) {
        this.msg = in.readString();
        this.msgType = in.readInt();
        this.imageUrl = in.readString();
        this.msgId = in.readInt();
        this.title = in.readString();
    }

    /**
     * Bundle.getParcelable finds the class's CREATOR field to rebuild the message, so it must stay
     * public and static.
     */
    public static final Parcelable.Creator<GeneraMsg> CREATOR = new Parcelable.Creator<GeneraMsg>() {
        @Override
        public GeneraMsg createFromParcel(Parcel source) {
            return new GeneraMsg(source);
        }

        @Override
        public GeneraMsg[] newArray(int size) {
            return new GeneraMsg[size];
        }
    };
}
