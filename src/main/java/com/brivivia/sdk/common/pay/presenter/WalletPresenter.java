/*
 * Pays from the user's coin balance in one request, without a separate order step or payment page.
 * The same order parameters that PayUtil builds for ordering are posted to the coin-pay api.
 * WalletView extends OrderView with one callback that carries the coin-pay result.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.data.remote.task.CoinPayTask;

/**
 * 钱包支付：pays the coin types 99996-99999 from the user's balances on the server.
 */
public class WalletPresenter extends BasePresenter {

    public interface WalletView extends OrderPresenter.OrderView {
        void onCoinPaySuccess(CoinPayTask task);
    }

    private final Activity mActivity;
    private final WalletView mView;

    public WalletPresenter(Activity activity, WalletView view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * As in ordering, PayUtil's pay info must already be set by startPay, since getOrderParams
     * reads it without a null check.
     */
    public void pay() {
        mView.showLoading();
        HttpConfig.post(RemoteApiUrls.API_COIN_PAY, PayUtil.getOrderParams(), CoinPayTask.class,
                new HttpConfig.Callback<CoinPayTask>() {
                    @Override
                    public void onSuccess(CoinPayTask data, String msg) {
                        // Once the activity is finishing or destroyed, the result is dropped:
                        // loading is not hidden and no callback runs.
                        if (!CommonUtil.isActivityAlive(mActivity)) {
                            return;
                        }
                        mView.hideLoading();
                        // The order id is kept in PayUtil before the callbacks, so they can read
                        // it.
                        PayUtil.setOutOrderId(data.getOrderId());
                        // onCoinPaySuccess runs before onPaySuccess, so the view already has the
                        // coin result when it handles the general success.
                        mView.onCoinPaySuccess(data);
                        mView.onPaySuccess();
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                        if (!CommonUtil.isActivityAlive(mActivity)) {
                            return;
                        }
                        mView.hideLoading();
                        mView.onPayError(state, msg);
                    }
                });
    }
}
