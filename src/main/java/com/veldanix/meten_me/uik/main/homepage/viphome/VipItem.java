/*
 * Holds one VIP home list row: a view-type code from the TYPE_ constants plus an optional payload.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome;

class VipItem <T>{

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_STUDY_STATE = 2;
    public static final int TYPE_PICK = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_COURSE = 5;
    public static final int TYPE_EMPTY = 6;
    public static final int TYPE_BOOK = 7;

    public final int type;
    /**
     * Stays null when the one-argument constructor is used, until setData fills it.
     */
    public T data;

    public VipItem(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public VipItem(int type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }
}
