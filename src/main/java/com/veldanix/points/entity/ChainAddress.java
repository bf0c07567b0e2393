/*
 * Holds two lists of City, the full address list and the hot-city list; both stay null until their
 * setters are called.
 */
package com.veldanix.points.entity;

import java.util.List;

public class ChainAddress {

    private List<City> allAddress;
    private List<City> hotCitys;

    public List<City> getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(List<City> allAddress) {
        this.allAddress = allAddress;
    }

    public List<City> getHotCitys() {
        return hotCitys;
    }

    public void setHotCitys(List<City> hotCitys) {
        this.hotCitys = hotCitys;
    }


}
