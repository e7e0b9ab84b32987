/*
 * Pays CB orders only through the order's web page: pay opens H5PayActivity for a result, which
 * the base class maps to the view's callbacks.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * CB支付（pay types 12, 13）：the order's web page.
 */
public class CbPayPresenter extends BasePayPresenter {

    public CbPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        openH5Pay();
    }
}
