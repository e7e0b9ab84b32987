/*
 * Posts the current payment's order parameters from PayUtil to the order api and reports the
 * result to an OrderView. The view's loading state is shown before the request and hidden on
 * either result, before any other callback runs.
 */
package com.brivivia.sdk.common.pay.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 下单：creates the server's order for the payment in PayUtil.
 */
public class OrderPresenter extends BasePresenter {

    /**
     * The payment host: the order's result and, through the pay presenters, the payment's.
     */
    public interface OrderView {
        void showLoading();

        void hideLoading();

        void onOrderSuccess(PayOrderTask task);

        void onOrderError(int code, String msg);

        void onPaySuccess();

        void onPayFailed(String msg);

        void onPayCancel();

        void onPayDismiss();

        void onPayError(int code, String msg);
    }

    private final OrderView mView;

    public OrderPresenter(OrderView view) {
        mView = view;
    }

    /**
     * getOrderParams reads PayUtil's pay info without a null check, so startPay must have stored
     * one before an order is created.
     */
    public void createOrder() {
        mView.showLoading();
        HttpConfig.post(RemoteApiUrls.API_PAY_ORDER, PayUtil.getOrderParams(), PayOrderTask.class,
                new HttpConfig.Callback<PayOrderTask>() {
                    @Override
                    public void onSuccess(PayOrderTask data, String msg) {
                        mView.hideLoading();
                        // The order id is stored in PayUtil before the view is told, so code run
                        // from onOrderSuccess can already read it through getOutOrderId.
                        PayUtil.setOutOrderId(data.getOrderId());
                        mView.onOrderSuccess(data);
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                        mView.hideLoading();
                        // A failed order is reported through onPayError, with the server's state
                        // and message.
                        mView.onPayError(state, msg);
                    }
                });
    }
}
