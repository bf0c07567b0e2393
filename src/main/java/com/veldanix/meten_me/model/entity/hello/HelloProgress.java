/*
 * Holds class-hour counts and a study begin and end date pair for one progress record, filled
 * through Gson JSON mapping.
 */
package com.veldanix.meten_me.model.entity.hello;

import com.google.gson.annotations.SerializedName;

public class HelloProgress {

    private int totalClassHour;

    private int hasTotalClassHour;

    /**
     * Gson reads and writes this field under the key studyBeginDate, so renaming the field leaves
     * the JSON key unchanged.
     */
    @SerializedName("studyBeginDate")
    private String being;

    /**
     * Mapped from studyEndDate and kept as the raw string; no date parsing or format check happens
     * here.
     */
    @SerializedName("studyEndDate")
    private String end;

    public int getTotalClassHour() {
        return totalClassHour;
    }

    public void setTotalClassHour(int totalClassHour) {
        this.totalClassHour = totalClassHour;
    }

    public int getHasTotalClassHour() {
        return hasTotalClassHour;
    }

    public void setHasTotalClassHour(int hasTotalClassHour) {
        this.hasTotalClassHour = hasTotalClassHour;
    }

    public String getBeing() {
        return being;
    }

    public void setBeing(String being) {
        this.being = being;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
