/*
 * Drives the pay page's two requests. requestInit shows the page's loading view, sends the amount
 * to api 205 and, on success, saves any returned user info as the session user before giving the
 * result to the view; requestRealPay shows a loading dialog, sends amount, coupon id and subsidy
 * flag to api 206 and passes back the price. Each failure only calls the view's matching error
 * method, and the server's message is dropped.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.data.remote.task.PayInfoResult;
import com.brivivia.sdk.data.remote.task.RealPayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值页：初始化（余额、代金券、补贴活动、备注）和实付金额（api 206）。
 */
public class PayPresenter extends BasePresenter {

    public interface View {
        void onInitSuccess(PayInfoResult result);

        void onInitFailed();

        void showLoading();

        void showLoadingDialog();

        void onRealPayLoaded(boolean couponSelect, RealPayResult result);

        void onPayAmountError();
    }

    private final View mView;

    public PayPresenter(View view) {
        mView = view;
    }

    /**
     * The user's id and token ride in every request's common params; the answer's balances
     * replace the session user's.
     */
    public void requestInit(String userId, String token, double money) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("money", money);
        HttpConfig.post(RemoteApiUrls.API_PAY_INIT, params, PayInfoResult.class, new HttpConfig.Callback<PayInfoResult>() {
            @Override
            public void onSuccess(PayInfoResult data, String msg) {
                // The user info may be absent from the answer; then the session user keeps the
                // balances it had.
                if (data.getUserInfo() != null) {
                    UserManager.saveUserInfo(data.getUserInfo());
                }
                mView.onInitSuccess(data);
            }

            @Override
            public void onFailure(int state, String msg) {
                mView.onInitFailed();
            }
        });
    }

    /**
     * couponSelect is not sent; it rides through the callback back to the view so the page knows
     * whether the price answers a coupon pick.
     */
    public void requestRealPay(final boolean couponSelect, double money, String couponId, int useSubsidy) {
        mView.showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("money", money);
        params.put("coupon", couponId);
        params.put("usesubsidy", useSubsidy);
        HttpConfig.post(RemoteApiUrls.API_REAL_PAY, params, RealPayResult.class, new HttpConfig.Callback<RealPayResult>() {
            @Override
            public void onSuccess(RealPayResult data, String msg) {
                mView.onRealPayLoaded(couponSelect, data);
            }

            @Override
            public void onFailure(int state, String msg) {
                mView.onPayAmountError();
            }
        });
    }
}
