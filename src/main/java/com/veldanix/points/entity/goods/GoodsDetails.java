/*
 * Adds the details screen's data to Goods: a description text, two picture lists (the product
 * pictures and those inside the description), and sales and stock counts. Each picture is a
 * GoodsImage that holds only its URL.
 */
package com.veldanix.points.entity.goods;

import java.util.List;

/**
 * A goods item with its pictures, description, sales and stock, as the details screen shows it.
 */
public class GoodsDetails extends Goods {
    private String productDesc;
    private List<GoodsImage> productImages;
    private List<GoodsImage> productDescImages;
    private int sales;
    private int stock;

    public String getProductDesc() {
        return productDesc;
    }

    public List<GoodsImage> getProductImages() {
        return productImages;
    }

    public List<GoodsImage> getProductDescImages() {
        return productDescImages;
    }

    public int getSales() {
        return sales;
    }

    public int getStock() {
        return stock;
    }

    /**
     * Each element of both picture lists has this shape, with the URL as its only field.
     */
    public static class GoodsImage {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
