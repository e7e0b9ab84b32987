/*
 * Pay presenter for its coin pay types: pay() calls the base class's openH5Pay, with the activity,
 * view and task passed to BasePayPresenter.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * TB币支付（pay types 501, 90000, 90001）：the order's web page.
 */
public class TbCoinPayPresenter extends BasePayPresenter {

    public TbCoinPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        openH5Pay();
    }
}
