package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.brivivia.sdk.ui.activity.H5PayActivity;
import com.brivivia.sdk.ui.activity.ScanQRCodeActivity;

/**
 * Pays an order outside the game: the payment app is reached through the order's web page
 * (H5PayActivity) or its QR code (ScanQRCodeActivity), whose result maps to the view's callbacks.
 */
public abstract class BasePayPresenter extends BasePresenter {

    /**
     * Results with any other request code are ignored. The host activity must forward its
     * onActivityResult here.
     */
    public static final int REQUEST_PAY = 17;

    public final Activity activity;
    public final OrderPresenter.OrderView view;
    public final PayOrderTask task;

    public BasePayPresenter(Activity activity, OrderPresenter.OrderView view, PayOrderTask task) {
        this.activity = activity;
        this.view = view;
        this.task = task;
    }

    public abstract void pay();

    /**
     * Pays through the order's web page.
     */
    public void openH5Pay() {
        Intent intent = new Intent(activity, H5PayActivity.class);
        intent.putExtra("PAYTYPE", task.getPayType());
        intent.putExtra("ORDERID", task.getOrderId());
        intent.putExtra("WEBPAYURL", task.getPayUrl());
        // The result reaches the activity's onActivityResult, not this presenter directly.
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * Pays by scanning the order's QR code with a phone.
     */
    public void openQrCodePay() {
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        intent.putExtra("orderId", task.getOrderId());
        intent.putExtra("payData", task.getPayData());
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * The pay page's state: 1 paid, 0 still unpaid after querying, otherwise left before any
     * result (cancel).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAY) {
            return;
        }
        // The state stays -1, which means cancel, when the page is left without RESULT_OK or
        // without data.
        int state = -1;
        String msg = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The two pay pages use different extra keys. The H5 key is read first, with the QR
            // key's value as the fallback, so one handler serves both pages.
            state = data.getIntExtra(H5PayActivity.PAY_RESULT_STATE_CODE_KEY,
                    data.getIntExtra(ScanQRCodeActivity.stateExtraKey, -1));
            // The message key is chosen by which page's key is present.
            msg = data.hasExtra(H5PayActivity.PAY_RESULT_MSG_KEY)
                    ? data.getStringExtra(H5PayActivity.PAY_RESULT_MSG_KEY)
                    : data.getStringExtra(ScanQRCodeActivity.msgExtraKey);
        }
        if (state == 1) {
            view.onPaySuccess();
        } else if (state == 0) {
            view.onPayFailed(msg);
        } else {
            // Any state other than 1 or 0, including -1, counts as a cancel.
            view.onPayCancel();
        }
    }
}
