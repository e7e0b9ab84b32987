/*
 * Holds one payment's order id, amount, pay time, app name and user name. Each field has a setter,
 * and payTime also has a getter.
 */
package com.brivivia.sdk.common.entity;

/**
 * 可申请返利的一笔充值。
 */
public class RebateInfo {
    private String orderId;
    private double money;
    private String payTime;
    private String appName;
    private String userName;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the amount as a double, with no checks.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
