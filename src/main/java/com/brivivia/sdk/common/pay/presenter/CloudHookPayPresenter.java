package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 挂机宝支付：the game runs on a hosted device, so the user scans the order's QR code with a phone.
 */
public class CloudHookPayPresenter extends BasePayPresenter {

    public CloudHookPayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    @Override
    public void pay() {
        // Always the QR page, whatever the order's pay type.
        openQrCodePay();
    }
}
