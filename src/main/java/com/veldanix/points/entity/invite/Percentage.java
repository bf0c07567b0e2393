/*
 * A read-only row of the commission list: the friend's avatar URL, cName and eName, dateTime as
 * the server's text, and the amount as a float.
 */
package com.veldanix.points.entity.invite;

/**
 * One commission entry earned from an invited friend.
 */
public class Percentage {
    private String headImageUrl;
    private String cName;
    private String eName;
    private String dateTime;
    private float amount;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getCName() {
        return cName;
    }

    public String getEName() {
        return eName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public float getAmount() {
        return amount;
    }
}
