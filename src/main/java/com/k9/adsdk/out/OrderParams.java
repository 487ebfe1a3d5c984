/*
 * Withdrawal request from the game: an order id and an amount in yuan. AccountTest shows withdraw
 * refusing null params, an empty id or a price under 0.01.
 */
package com.k9.adsdk.out;

/**
 * 提现参数：游戏订单id，金额（元，不小于0.01）
 */
public class OrderParams {
    private String orderId;
    private float price;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
