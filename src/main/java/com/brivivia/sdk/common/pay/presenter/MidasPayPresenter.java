/*
 * Pay presenter whose pay() passes straight to the base class's openH5Pay; the activity, view and
 * order task go unchanged to BasePayPresenter.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 米大师支付（pay types 201, 202, 205, 504, 505）：the order's web page.
 */
public class MidasPayPresenter extends BasePayPresenter {

    public MidasPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        openH5Pay();
    }
}
