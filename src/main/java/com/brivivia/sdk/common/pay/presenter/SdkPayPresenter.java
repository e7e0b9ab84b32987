/*
 * Pay presenter for its cash pay types: pay() calls the base class's openH5Pay with the activity,
 * view and order task given to BasePayPresenter.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * SDK收银台支付（pay types 3, 7）：the order's web page.
 */
public class SdkPayPresenter extends BasePayPresenter {

    public SdkPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        openH5Pay();
    }
}
