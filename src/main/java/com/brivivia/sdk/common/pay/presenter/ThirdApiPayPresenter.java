/*
 * Pay presenter for the third-party api pay types: pay() calls the base class's openH5Pay, with
 * construction passed entirely to BasePayPresenter.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 第三方接口支付（pay types 502, 503）：the order's web page.
 */
public class ThirdApiPayPresenter extends BasePayPresenter {

    public ThirdApiPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        openH5Pay();
    }
}
