/*
 * Holds one advertisement record: id, code, title, photo, type, link and an int standing time.
 * Only id has a setter, so the other fields can be changed only from inside the class, for example
 * by field-level deserialization.
 */
package com.veldanix.meten_me.model.entity;

public class Ad {

    private int id;
    private String sCode;
    private String actTitle;
    private String actPhoto;
    private int actType;
    private String actLink;
    /**
     * Stored as a bare int; nothing here gives it a unit.
     */
    private int standingTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSCode() {
        return sCode;
    }

    public String getActTitle() {
        return actTitle;
    }

    public String getActPhoto() {
        return actPhoto;
    }

    public int getActType() {
        return actType;
    }

    public String getActLink() {
        return actLink;
    }

    public int getStandingTime() {
        return standingTime;
    }

}
