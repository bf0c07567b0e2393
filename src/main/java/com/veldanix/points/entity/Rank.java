/*
 * A read-only row of the ranking list: userId, the place, eName and cName, avatar URL, branchName
 * and the silver count. It has only getters, so the class itself offers no way to change a row.
 */
package com.veldanix.points.entity;

/**
 * One row of the silver-coin ranking; rank is the 1-based place.
 */
public class Rank {
    private int userId;
    private int rank;
    private String eName;
    private String cName;
    private String headImageUrl;
    private String branchName;
    private int silvers;

    public int getUserId() {
        return userId;
    }

    public int getRank() {
        return rank;
    }

    public String getEName() {
        return eName;
    }

    public String getCName() {
        return cName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getSilvers() {
        return silvers;
    }
}
