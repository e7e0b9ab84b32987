/*
 * Pay presenter for the WeChat cash type: pay() calls the base class's openH5Pay, with
 * construction passed to BasePayPresenter.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 微信支付（pay type 2）：the order's web page.
 */
public class WxPayPresenter extends BasePayPresenter {

    public WxPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        openH5Pay();
    }
}
