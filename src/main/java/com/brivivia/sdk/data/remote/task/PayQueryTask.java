/*
 * Holds the pay query's answer in read-only fields: the state, the amount as a double, msg or
 * uptips depending on the state, and two nested infos for the result's download tip and other
 * data.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;

/**
 * 订单支付结果查询：state 0 未支付, otherwise paid.
 */
public class PayQueryTask {
    private int state;
    private double money;
    /** the day it was paid */
    private String msg;
    /** why it is not paid */
    private String uptips;
    private DownloadAppTipInfo downloadtip;
    private PayResultOtherInfo other;

    public int getState() {
        return state;
    }

    public double getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }

    public String getUpTips() {
        return uptips;
    }

    public DownloadAppTipInfo getDownloadTip() {
        return downloadtip;
    }

    public PayResultOtherInfo getOther() {
        return other;
    }
}
