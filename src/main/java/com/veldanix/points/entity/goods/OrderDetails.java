package com.veldanix.points.entity.goods;

/**
 * One order with its delivery, express and SA data, as the order details screen shows it.
 */
public class OrderDetails extends Order {
    private String orderNumber;
    private int deliveryWay;
    private String deliveryName;
    private String deliveryPhone;
    private String deliveryAddress;
    private String expressCompany;
    private String expressNumber;
    private String saMobile;
    /** When an unpaid order closes, in epoch milliseconds. */
    private long unPaidOverdueTimetamp;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getSaMobile() {
        return saMobile;
    }

    /**
     * Minus the current time this gives what is left, e.g. 90000 means 1 minute 30 seconds; zero
     * or less means the order has closed.
     */
    public long getUnPaidOverdueTimetamp() {
        return unPaidOverdueTimetamp;
    }

    /**
     * Methods 1 to 3 pay with coins only, 4 adds WeChat Pay and 5 Alipay (see OrderDetailsFragment.payWay).
     */
    public String getPaymentMethodDesc() {
        // Any other code, including 0 when the field was never set, gives an empty text rather
        // than an error.
        switch (getPaymentMethod()) {
            case 1:
            case 2:
            case 3:
                return "虚拟币支付";
            case 4:
                return "微信支付";
            case 5:
                return "支付宝支付";
            default:
                return "";
        }
    }
}
