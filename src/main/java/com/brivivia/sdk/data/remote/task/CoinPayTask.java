/*
 * Result of paying an order from wallet balances: the order id and the amount charged in cents.
 */
package com.brivivia.sdk.data.remote.task;

/**
 * 钱包余额支付结果
 */
public class CoinPayTask {
    private String orderid;
    private int admoney;

    public String getOrderId() {
        return orderid;
    }

    /**
     * 实付金额（分）
     */
    public int getAdMoney() {
        return admoney;
    }
}
