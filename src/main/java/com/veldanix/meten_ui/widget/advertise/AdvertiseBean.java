/*
 * Immutable holder for one advertisement: the image url to load, the click url and title passed on
 * when it is tapped, and the display time, which AdvertiseLayout counts down in seconds.
 */
package com.veldanix.meten_ui.widget.advertise;

public class AdvertiseBean {

    private final String adTitle;
    private final String url;
    private final String clickUrl;
    private final int time;

    public AdvertiseBean(String adTitle, String url, String clickUrl, int time) {
        this.adTitle = adTitle;
        this.url = url;
        this.clickUrl = clickUrl;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }
}
