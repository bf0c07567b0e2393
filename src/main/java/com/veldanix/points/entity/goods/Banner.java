/*
 * Describes a banner by its name, image URL, link URL, product id and a bannerType code. The
 * static fields BANNER_DISPLAY, BANNER_LINK and BANNER_GOOD hold the codes 0, 1 and 2 that
 * bannerType may carry.
 */
package com.veldanix.points.entity.goods;

public class Banner {
    public static int BANNER_DISPLAY = 0;
    public static int BANNER_LINK = 1;
    public static int BANNER_GOOD = 2;
    private String bannerName;
    private String bannerImagerUrl;
    private String linkUrl;
    private int productId;
    /**
     * If never set, bannerType is 0, which equals BANNER_DISPLAY. The setter accepts any int
     * without checking it against the three codes.
     */
    private int bannerType;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerImagerUrl() {
        return bannerImagerUrl;
    }

    public void setBannerImagerUrl(String bannerImagerUrl) {
        this.bannerImagerUrl = bannerImagerUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }
}
