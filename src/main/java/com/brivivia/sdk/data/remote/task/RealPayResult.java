/*
 * Holds only the pay extra info, which PayPresenter passes to its view with the coupon flag.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.PayExtraInfo;

/**
 * 实付金额（api 206）：用券、用补贴后的价格。
 */
public class RealPayResult {
    private PayExtraInfo payextra;

    public PayExtraInfo getPayExtra() {
        return payextra;
    }
}
