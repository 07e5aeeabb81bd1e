package com.solneto.xbqcore.net.common.vo;

/**
 * An order as the server created it: unpaid until its payment arrives.
 */
public class OrderVO {
    private String orderNo;
    /**
     * Text as the server formats it, handed to Billing.pay unchanged.
     */
    private String price;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }
}
