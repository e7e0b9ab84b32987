package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 微信插件支付（pay types 16, 20）：the order's QR code, scanned in WeChat.
 */
public class WeiXinPluginPresenter extends BasePayPresenter {

    public WeiXinPluginPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        super(activity, view, task);
    }

    /**
     * Unlike the web-page presenters, this one pays by showing the order's QR code.
     */
    @Override
    public void pay() {
        openQrCodePay();
    }
}
