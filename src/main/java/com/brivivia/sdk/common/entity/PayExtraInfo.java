/*
 * Holds the paid amount and the subsidy amount as doubles, with text fields for the remark and for
 * the subsidy's name, description and tips. All fields are read-only here.
 */
package com.brivivia.sdk.common.entity;

/**
 * 支付附加信息：实付金额、用福利币支付的金额（0 = 同实付）、游戏备注和补贴活动（无名称 = 无活动）。
 */
public class PayExtraInfo {
    private double paymoney;
    private double subsidymoney;
    private String remark;
    private String subsidyname;
    private String subsidydesc;
    private String subsidytips;

    public double getPayMoney() {
        return paymoney;
    }

    public double getSubsidyMoney() {
        return subsidymoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubsidyName() {
        return subsidyname;
    }

    public String getSubsidyDesc() {
        return subsidydesc;
    }

    public String getSubsidyTips() {
        return subsidytips;
    }
}
