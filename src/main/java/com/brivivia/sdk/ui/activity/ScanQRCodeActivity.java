/*
 * Shows a QR payment screen and polls the order's result until a query reports it paid.
 * getIntentData parses the amount and the base64 QR image from the payData JSON into static
 * fields, initQrView renders them, and onCreate resets the shared state and posts the first query
 * through retryHandler. Each QueryPresenter callback either schedules another query two seconds
 * later or, once the state is non-zero, returns the state and message as the activity result and
 * finishes. Since the handler, presenter and results are static, a single set of polling state
 * serves every instance, and onDestroy drops any pending query.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.QueryPresenter;
import com.brivivia.sdk.ui.dialog.AppDialog;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 扫码支付
 */
public class ScanQRCodeActivity extends BaseSideTitleActivity<QueryPresenter>
        implements QueryPresenter.QueryView {
    /**
     * These static fields are shared by all instances and read by the static retryHandler.
     * onCreate resets payState, resultMsg and retryTimes for each new page.
     */
    public static String moneyText;
    public static String qrCodeData;
    public static QueryPresenter queryPresenter;
    public static int retryTimes;
    public static String orderId;
    public static int payState = -1;
    public static String resultMsg = "未完成支付";
    /**
     * 二维码支付结果状态码
     */
    public static String stateExtraKey = "QR_PAY_RESULT_STATE_CODE";
    /**
     * 二维码支付结果提示信息
     */
    public static String msgExtraKey = "QR_PAY_RESULT_MSG";

    /**
     * Uses the looper of the thread that initializes the class. Message 8808 runs one query
     * through the static queryPresenter, and the query is skipped once payState is 1.
     */
    public static Handler retryHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 8808) {
                // 成功了就不再请求
                if (payState != 1) {
                    // 继续请求
                    LogUtil.d("ScanQRCodeActivity", "##==开始请求，拿取结果,currentRTimes=" + retryTimes);
                    queryPresenter.queryResult(orderId);
                }
                // Returning true marks 8808 as handled, and any other message falls through to
                // default handling.
                return true;
            }
            return false;
        }
    });

    public static void scheduleQuery() {
        // Each reschedule waits 2 seconds; timeouts, failures and unpaid results all come back
        // here, so polling only stops on success or when the page is left.
        retryHandler.sendEmptyMessageDelayed(8808, 2000L);
    }

    @Override
    public void onQueryTimeOut() {
        LogUtil.d("ScanQRCodeActivity", "##==onQueryTimeOut");
        // 继续请求, unless the page has been left meanwhile
        if (CommonUtil.isActivityAlive(this)) {
            scheduleQuery();
        }
    }


    public static String getOrderId() {
        return orderId;
    }

    @Override
    public void onQueryFailed(String errorMsg) {
        LogUtil.d("ScanQRCodeActivity", "##==onQueryFailed，errorMsg=" + errorMsg);
        // 继续请求, unless the page has been left meanwhile
        if (CommonUtil.isActivityAlive(this)) {
            scheduleQuery();
        }
    }

    /**
     * A missing or malformed payData is caught and logged. qrCodeData and moneyText then keep
     * whatever they last held, which is null on first use.
     */
    @Override
    public void getIntentData() {
        Intent data = getIntent();
        orderId = data.getStringExtra("orderId");
        try {
            String payData = data.getStringExtra("payData");
            JSONObject jsonObject = new JSONObject(payData);
            qrCodeData = jsonObject.optString("qrcode");
            int money = jsonObject.optInt("money");
            DecimalFormat format = new DecimalFormat("0.00");
            // money is in cents, so 1999 becomes 19.99 and is formatted as "19.99元".
            moneyText = format.format(money / 100.0f) + "元";
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("ScanQRCodeActivity", "解析payData出错。e=" + e.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return ResIds.layout.activity_scan_qrcode;
    }

    /**
     * The back or exit request opens a confirmation dialog instead of closing the page directly.
     */
    @Override
    public void handleExitRequest() {
        showCancelDialog();
    }

    @Override
    public void onQueryStart() {
        LogUtil.d("ScanQRCodeActivity", "##==onQueryStart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("扫码支付");
        setBackVisible(false);
        // 重置状态
        payState = -1;
        resultMsg = "未完成支付";
        retryTimes = 0;
        initQrView();
        // 启动拿结果
        scheduleQuery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling ends with the page; a new page starts its own.
        retryHandler.removeMessages(8808);
    }

    @Override
    public QueryPresenter initPresenter() {
        // The presenter is also kept in the static field so retryHandler can reach it without
        // holding an activity reference.
        queryPresenter = new QueryPresenter(this);
        return queryPresenter;
    }

    public final void initQrView() {
        ImageView iconView = findViewById(ResIds.id.iv_pay_type);
        TextView nameView = findViewById(ResIds.id.tv_pay_type);
        // 37 为支付宝渠道
        if (PayUtil.getPayChannel() == 37) {
            iconView.setImageResource(ResIds.drawable.ic_pay_alipay);
            nameView.setText("支付宝");
        } else {
            iconView.setImageResource(ResIds.drawable.ic_pay_wechat);
            nameView.setText("微信");
        }

        TextView moneyView = findViewById(ResIds.id.tv_money);
        ImageView qrCodeView = findViewById(ResIds.id.iv_qrcode);
        moneyView.setText(moneyText);
        try {
            // A null or invalid qrCodeData throws here and is caught with a toast. If
            // decodeByteArray returns null, the image is simply left empty.
            byte[] bytes = Base64.decode(qrCodeData, Base64.DEFAULT);
            qrCodeView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("加载二维码出错，稍后重试");
        }
    }

    @Override
    public void onQuerySuccess(int state, double money, String msg, String upTips, DownloadAppTipInfo appTipInfo, PayResultOtherInfo payResultOtherInfo) {
        // Any non-zero state collapses to 1, which stops the handler's polling and becomes the
        // returned result. For example, state 2 gives payState 1 and "支付成功".
        payState = state == 0 ? 0 : 1;
        LogUtil.d("ScanQRCodeActivity", "##==onQuerySuccess，state=" + state + ",money=" + money + ",msg=" + upTips);
        if (state == 0) {
            resultMsg = "未完成支付";
            // 继续请求, unless the page has been left meanwhile
            if (CommonUtil.isActivityAlive(this)) {
                scheduleQuery();
            }
        } else {
            resultMsg = "支付成功";
            setResultAndFinish();
        }
    }

    /**
     * Always returns RESULT_OK with the current static payState and resultMsg. Leaving through the
     * dialog before a result gives -1 or 0 with "未完成支付".
     */
    public final void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra(stateExtraKey, payState);
        intent.putExtra(msgExtraKey, resultMsg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void showCancelDialog() {
        // If building or showing the dialog fails, the error is only printed and the page stays
        // open.
        try {
            final AppDialog dialog = new AppDialog(this);
            TextView textView = new TextView(this);
            textView.setText("您是否要取消此次充值？");
            textView.setTextColor(getResources().getColor(ResIds.color.dialog_text));
            textView.setGravity(Gravity.CENTER);
            dialog.setCustomView(textView);
            dialog.setPositiveButton("确认离开", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResultAndFinish();
                }
            });
            dialog.setNegativeButton("继续支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
