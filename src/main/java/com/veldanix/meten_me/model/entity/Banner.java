/*
 * Carries one banner entry with the same six fields as Ad but no standingTime. Unlike Ad, every
 * field has both a getter and a setter, so callers can build or edit a banner directly.
 */
package com.veldanix.meten_me.model.entity;

public class Banner {
    private int id;
    private String sCode;
    private String actTitle;
    private String actPhoto;
    /**
     * actType is a raw int; this class neither checks nor maps its values.
     */
    private int actType;
    private String actLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSCode() {
        return sCode;
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActPhoto() {
        return actPhoto;
    }

    public void setActPhoto(String actPhoto) {
        this.actPhoto = actPhoto;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActLink() {
        return actLink;
    }

    public void setActLink(String actLink) {
        this.actLink = actLink;
    }
}
