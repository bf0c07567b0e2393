package com.veldanix.points.entity;

import java.util.List;

/**
 * A province, city or area of the address picker; parentCode is the code of the level above.
 */
public class City {
    private String name;
    private String code;
    private String parentCode;
    private List<City> children;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }

    /**
     * Entries of the level below; each one's parentCode is this entry's code.
     */
    public List<City> getChildren() {
        return children;
    }
}
