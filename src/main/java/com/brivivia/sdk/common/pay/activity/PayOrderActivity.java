/*
 * Runs one payment attempt in a transparent full-screen window with no content of its own. It
 * either pays from the wallet for certain pay types or places an order, then hands the order to a
 * presenter chosen by the returned pay type. Payment data comes from PayUtil's static state, which
 * has to be set before launch; without it the activity ends at once with a failure. Each outcome
 * path calls finishWithResult, which records statistics, puts pay_result, pay_msg, pay_outorderid
 * and pay_type into the result intent and finishes. A main-looper Handler may hold a delayed pay
 * start.
 */
package com.brivivia.sdk.common.pay.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.entity.FcmInfo;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.pay.presenter.BasePayPresenter;
import com.brivivia.sdk.common.pay.presenter.CbPayPresenter;
import com.brivivia.sdk.common.pay.presenter.CloudGamePayPresenter;
import com.brivivia.sdk.common.pay.presenter.CloudHookPayPresenter;
import com.brivivia.sdk.common.pay.presenter.MidasPayPresenter;
import com.brivivia.sdk.common.pay.presenter.OrderPresenter;
import com.brivivia.sdk.common.pay.presenter.SdkPayPresenter;
import com.brivivia.sdk.common.pay.presenter.TbCoinPayPresenter;
import com.brivivia.sdk.common.pay.presenter.ThirdApiPayPresenter;
import com.brivivia.sdk.common.pay.presenter.WalletPresenter;
import com.brivivia.sdk.common.pay.presenter.WeiXinPluginPresenter;
import com.brivivia.sdk.common.pay.presenter.WxPayPresenter;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.common.statistic.PayStatistics;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.task.CoinPayTask;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;

public class PayOrderActivity extends BaseActivity implements OrderPresenter.OrderView, WalletPresenter.WalletView {

    public static final String TAG = PayOrderActivity.class.getSimpleName();
    //标识当前活动页面是否存活
    public static boolean active = false;

    //加载提示框
    public ProgressDialog progressDialog;
    //订单presenter
    public OrderPresenter orderPresenter;
    //支付Presenter
    public BasePayPresenter payPresenter;
    //钱包presenter
    public WalletPresenter walletPresenter;

    /**
     * Time of the last back press on the loading dialog; two presses within one second end the
     * payment as failed.
     */
    public long lastBackTime = 0L;
    //延时发起支付
    public final Handler payDelayHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutResId() {
        // No layout id is supplied; the window is made transparent in onCreate and only the
        // progress dialog is visible.
        return 0;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only after onOrderSuccess has created a presenter; results that arrive before
        // that, or in the wallet path where none is created, go nowhere here.
        if (payPresenter != null) {
            payPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        //支付信息不对给出提示
        if (PayUtil.getPayInfo() == null) {
            // Goes through onPayError rather than finishWithResult, so a failed order is also
            // recorded; -1 matches none of the special codes in onOrderError and gives result 2.
            onPayError(-1, "下单失败");
            return;
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Stops a tap outside the window from finishing the activity without a result.
        setFinishOnTouchOutside(false );
        //创建加载框
        createProgressDialog();

        orderPresenter = new OrderPresenter(this);
        walletPresenter = new WalletPresenter(this, this);

        // Pay types 99999, 99996, 99998 and 99997 pay through the wallet presenter without placing
        // an order here; any other type places an order, which continues in onOrderSuccess or
        // onOrderError.
        if (PayUtil.getPayType() == 99999 || PayUtil.getPayType() == 99996 ||PayUtil.getPayType() == 99998|| PayUtil.getPayType() == 99997) {
            walletPresenter.pay();
        } else {
            orderPresenter.createOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;

        // Dismisses a still-showing dialog so it does not outlive the destroyed activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    //设置支付结果并关闭页面
    public void finishWithResult(int resultCode, String resultMsg) {
        // Exit for every outcome; the codes used are 1 success, 2 failure, 3 cancel, 4 dismissed
        // or sent to online control, and 5 for order error 300109.
        int currencyAmount = PayUtil.getAdMoney();
        LogUtil.d("sdkstatis", "finishWithResult  后端返回的adMoney=" + currencyAmount);

        LogUtil.d("sdkstatis", "currencyAmount=" + currencyAmount +
                ",resultCode=" + resultCode + ",payType=" + PayUtil.getPayType());
        if (resultCode == 1)  {
            // Only a successful result changes the stored flag: true when the pay way was 32 and
            // false for any other way, so a later success by another way clears it.
            SdkSettings.getDefaultInstance().setAppHasUsedAlipay(PayUtil.getPayWay() == 32);
        }
        // Pay-result statistics are recorded only for codes 1 and 2; cancel, dismiss and code 5
        // are not reported.
        if (resultCode == 1) {
            PayStatistics.onPayResult(PayUtil.getPayType(), true, currencyAmount);
        } else if (resultCode == 2) {
            PayStatistics.onPayResult(PayUtil.getPayType(), false, currencyAmount);
        }


        // onPayDismiss and the online-control path pass null, so the caller receives "unknown msg"
        // in those cases.
        if (TextUtils.isEmpty(resultMsg)) {
            resultMsg = "unknown msg";
        }
        Intent intent = new Intent();
        intent.putExtra("pay_result", resultCode);
        intent.putExtra("pay_msg", resultMsg);
        intent.putExtra("pay_outorderid", PayUtil.getOutOrderId());
        intent.putExtra("pay_type", PayUtil.getPayType());
        // RESULT_OK is set for every outcome, so the caller has to read pay_result, not the
        // activity result code, to learn what happened.
        setResult(RESULT_OK, intent);
        // A pay still waiting for its delay is not started once the result is given.
        payDelayHandler.removeCallbacksAndMessages(null);

        finish();
    }


    @Override
    public void showLoading() {
        // Presenters may call back after the activity has stopped being alive; both loading
        // methods return early then instead of touching the dialog.
        if (!CommonUtil.isActivityAlive(this)) {
            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!CommonUtil.isActivityAlive(this)) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    //钱包余额支付成功
    @Override
    public void onCoinPaySuccess(CoinPayTask task) {

        // Updates adMoney on PayInfo and logs only; it neither finishes the activity nor sets a
        // result, which comes through another callback.
        if (task == null) {
            return;
        }
        int currencyAmount = task.getAdMoney();
        PayInfo payInfo = PayUtil.getPayInfo();
        if (payInfo != null) {
            payInfo.setAdMoney(task.getAdMoney());
        }
        LogUtil.d("sdkstatis", "onCoinPaySuccess,type =" + PayUtil.getPayType()
                + ", adMoney=" + currencyAmount);
    }

    //下单错误
    @Override
    public void onOrderError(int errorCode, String errorMsg) {
        // Codes 200017 to 200019 choose the FcmInfo type (200019 gives 1, 200018 gives 2, 200017
        // gives 3), open OnlineControlActivity, and end with code 4 and the message "unknown msg".
        if (errorCode == 200017 || errorCode ==  200018 || errorCode ==  200019) {
            int fcmType = errorCode == 200019 ? 1 : (errorCode == 200018 ? 2 : 3);
            FcmInfo fcmInfo = new FcmInfo();
            fcmInfo.setMode(1);
            fcmInfo.setMessage(errorMsg);
            fcmInfo.setType(fcmType);
            //跳转至在线管控提示页面
            Intent intent = new Intent(this, OnlineControlActivity.class);
            intent.putExtra("key_fcminfo", fcmInfo);
            intent.putExtra("key_from", 1);
            startActivity(intent);

            finishWithResult(4, null);
        } else if (errorCode == 300109) {
            finishWithResult(5, errorMsg);
        } else {
            finishWithResult(2, errorMsg);
        }

    }
    //下单成功，生成订单
    @Override
    public void onOrderSuccess(PayOrderTask data) {
        PayInfo payInfo = PayUtil.getPayInfo();
        if (payInfo != null) {
            payInfo.setAdMoney(data.getAdMoney());
        }
        int currencyAmount = PayUtil.getAdMoney();
        LogUtil.d("sdkstatis", "onOrderSuccess 后端返回的adMoney=" + currencyAmount);

        // The order is counted as successful before the pay status is checked, so an order already
        // paid is recorded too.
        PayStatistics.onOrderResult( true, currencyAmount);

        // 1-已支付
        if (1 == data.getPayStatus()) {
            finishWithResult(1, data.getMessage());
            return;
        }

        int payType = data.getPayType();
        // The pay type returned with the order is stored in PayUtil, and this value, not the one
        // requested at launch, picks the presenter below.
        PayUtil.setOrderPayType(payType);
        // The cloud-game and cloud-hook checks come first: with pay way 32 or 33 they win over any
        // payType. Otherwise payType picks one presenter, e.g. 7 and 3 share one; a type that
        // matches no branch leaves payPresenter null.
        if (CloudGameHelper.isCloudGame() && (PayUtil.getPayWay() == 32 || PayUtil.getPayWay() == 33)) {
            //云游戏支付
            payPresenter = new CloudGamePayPresenter(this, this, data);
        } else if (CloudHookHelper.isCloudHookGame() && (PayUtil.getPayWay() == 32 || PayUtil.getPayWay() == 33)) {
            //挂机宝支付
            payPresenter = new CloudHookPayPresenter(this, this, data);
        } else if (payType == 2) {
            payPresenter = new WxPayPresenter(this, this, data);
        } else if (payType == 7 || payType == 3) {
            payPresenter = new SdkPayPresenter(this, this, data);
        } else if (payType == 13 || payType == 12) {
            payPresenter = new CbPayPresenter(this, this, data);
        } else if (payType == 20
                || payType == 16) {

            payPresenter = new WeiXinPluginPresenter(this, this, data);

        } else if (payType == 90000 ||
                payType == 90001 || payType == 501) {

            payPresenter = new TbCoinPayPresenter(this, this, data);
        } else if (payType == 503 ||
                payType == 502) {

            payPresenter = new ThirdApiPayPresenter(this, this, data);
        } else if (payType == 505 ||
                payType == 202 || payType == 504
                || payType == 205 || payType == 201) {

            payPresenter = new MidasPayPresenter(this, this, data);
        }

        if (payPresenter != null) {
            // Unless CommonUtil says to skip it, an enabled switch delays the start by
            // orderDelayMillis plus one second with loading shown, e.g. 500 ms configured waits
            // 1500 ms.
            if (!CommonUtil.shouldSkipPayDelay() && PayStatistics.orderDelayEnabled) {
                // 开关打开时延时发起支付
                this.showLoading();
                payDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Runs on the main looper; payPresenter is read when the runnable runs,
                        // not when it is posted.
                        payPresenter.pay();
                    }
                }, PayStatistics.orderDelayMillis + 1000);
            } else {
                payPresenter.pay();
            }
        } else {
            // An unknown pay type ends as a failure with code 2 instead of leaving an empty
            // transparent window open.
            finishWithResult(2, "支付失败(unknow paytype)");
        }

    }

    //支付成功
    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }

    //支付失败
    @Override
    public void onPayFailed(String errMsg) {
        finishWithResult(2, errMsg);
    }


    //支付取消
    @Override
    public void onPayCancel() {
        finishWithResult(3, "支付取消");
    }

    @Override
    public void onPayDismiss() {
        finishWithResult(4, null);
    }

    //支付异常
    @Override
    public void onPayError(int resultCode, String resultMsg) {
        // Routed through onOrderError so the special codes still lead to online control or code 5;
        // the failed order is then recorded with the pay money cast to int.
        onOrderError(resultCode, resultMsg);

        PayStatistics.onOrderResult(false, (int) PayUtil.getPayMoney());
    }


    //创建支付时的等待提示框，不允许取消
    public final void createProgressDialog() {
        // The dialog ignores touch and back cancelling; the key listener instead treats a second
        // back press within one second as leaving the payment, reported as a failure with a
        // warning not to pay.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // E.g. presses at 0 and 700 ms: the second finds 700 is not over 1000 and
                    // finishes; presses at 0 and 1200 ms only move the window on. Since
                    // lastBackTime starts at 0, the first press never finishes. Back is consumed
                    // either way.
                    if (System.currentTimeMillis() - lastBackTime > 1000L) {
                        lastBackTime = System.currentTimeMillis();
                    } else {
                        finishWithResult(2,
                                "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
