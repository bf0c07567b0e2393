/*
 * A read-only order row for the list: id, virtual flag, product name and picture, quantity,
 * creation time, coin kind, two paid amounts, payment method code, status code and SA names.
 * OrderDetails extends it with delivery data.
 */
package com.veldanix.points.entity.goods;

/**
 * One mall order as the order list shows it; amountType names the coin kind paid with.
 */
public class Order {
    private int orderId;
    private boolean isVirtualOrder;
    private String productName;
    private String productImageUrl;
    private int qty;
    private String createTime;
    private int amountType;
    private float walletPayAmount;
    private float thirdPayAmount;
    /**
     * OrderDetails.getPaymentMethodDesc turns this code into a label: 1 to 3 give the coin label,
     * 4 WeChat Pay and 5 Alipay, and any other value gives an empty string.
     */
    private int paymentMethod;
    private int orderStatus;
    private String saEName;
    private String saCName;

    public int getOrderId() {
        return orderId;
    }

    public boolean isIsVirtualOrder() {
        return isVirtualOrder;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public int getQty() {
        return qty;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAmountType() {
        return amountType;
    }

    public float getWalletPayAmount() {
        return walletPayAmount;
    }

    public float getThirdPayAmount() {
        return thirdPayAmount;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getSaEName() {
        return saEName;
    }

    public String getSaCName() {
        return saCName;
    }
}
