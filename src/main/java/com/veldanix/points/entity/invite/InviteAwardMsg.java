/*
 * Holds the invite reward message that InviteApi.getInviteRewardMsg returns: a coin count, a push
 * flag, a related item id and a details string. It implements Parcelable so Android can flatten it
 * into a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.veldanix.points.entity.invite;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteAwardMsg implements Parcelable {

    /**
     * DiamondsCoins : 1
     * IsPush : true
     * RelativeItemId : 0
     * Details : string
     */

    private int diamondsCoins;
    private boolean isPush;
    private int relativeItemId;
    private String details;

    public int getDiamondsCoins() {
        return diamondsCoins;
    }

    public void setDiamondsCoins(int diamondsCoins) {
        this.diamondsCoins = diamondsCoins;
    }

    public boolean isIsPush() {
        return isPush;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    public int getRelativeItemId() {
        return relativeItemId;
    }

    public void setRelativeItemId(int relativeItemId) {
        this.relativeItemId = relativeItemId;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.diamondsCoins);
        // The flag is written as byte 1 or 0; the constructor reads any nonzero byte back as true.
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        dest.writeInt(this.relativeItemId);
        dest.writeString(this.details);
    }

    public InviteAwardMsg() {
    }

    /**
     * Reads int, byte, int and string in the order writeToParcel wrote them; a new field must sit
     * at the same position in both methods, or every later read is shifted.
     */
    protected InviteAwardMsg(Parcel in) {
        this.diamondsCoins = in.readInt();
        this.isPush = in.readByte() != 0;
        this.relativeItemId = in.readInt();
        this.details = in.readString();
    }

    public static final Parcelable.Creator<InviteAwardMsg> CREATOR = new Parcelable.Creator<InviteAwardMsg>() {
        @Override
        public InviteAwardMsg createFromParcel(Parcel source) {
            return new InviteAwardMsg(source);
        }

        @Override
        public InviteAwardMsg[] newArray(int size) {
            return new InviteAwardMsg[size];
        }
    };
}
