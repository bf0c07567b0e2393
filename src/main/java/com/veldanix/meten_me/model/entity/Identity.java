/*
 * Holds one product as an int id plus two string fields, productCName and productSCode, each with
 * a plain getter and setter and no checks.
 */
package com.veldanix.meten_me.model.entity;

public class Identity {

    private int productId;
    private String productCName;
    private String productSCode;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductCName() {
        return productCName;
    }

    public void setProductCName(String productCName) {
        this.productCName = productCName;
    }

    public String getProductSCode() {
        return productSCode;
    }

    public void setProductSCode(String productSCode) {
        this.productSCode = productSCode;
    }

}
