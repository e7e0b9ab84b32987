/*
 * Hosts a payment page in a WebView, then polls the server for the order's result and returns it
 * to the caller as the activity result. The URL from the intent is handed to an external payment
 * app through its weixin:, wxpay: or alipay scheme, loaded as HTML markup, or loaded as a URL.
 * Links the page opens later pass through PayWebViewClient, which splits them by scheme the same
 * way. Leaving for an external app sets isWebPaying, so the next onResume schedules a query;
 * queryHandler sends it two seconds later through QueryPresenter, whose callbacks either
 * reschedule or finish. The result code, message and query count are static and reset in onCreate.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.helper.LoadingHelper;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.QueryPresenter;

import java.util.HashMap;
import java.util.Map;

public class H5PayActivity extends BaseSideTitleActivity<QueryPresenter> implements QueryPresenter.QueryView {

    private static final String TAG = "H5PayActivity";

    public WebView webView;
    public LinearLayout rootLayout;

    public LoadingHelper loadingHelper;
    /**
     * Keys under which finishWithResult puts the result code and message into the result intent.
     */
    public static String PAY_RESULT_STATE_CODE_KEY = "H5_PAY_RESULT_STATE_CODE";
    public static String PAY_RESULT_MSG_KEY = "H5_PAY_RESULT_MSG";

    /**
     * Static, so they outlive the instance and are reset in onCreate; finishWithResult copies
     * whatever they hold when it runs.
     */
    public static int payResultCode = -1; // 支付结果：-1 未查询，0 未完成，1 成功
    public static String payResultMsg = "未完成支付"; // 支付结果提示

    public QueryPresenter presenter;
    public int payType; // 支付类型
    public String orderId; // 订单ID
    public String webPayUrl; // 跳转H5支付链接
    public boolean isWebPaying = false; // 是否正在web支付中
    /**
     * When true, a non-http URL is still loaded with loadUrl instead of being treated as HTML
     * markup.
     */
    public boolean webViewLoadType;
    public long lastBackTime; // 上次点击返回时间

    /**
     * Counts the queries actually sent; both the handler and onQuerySuccess stop at 2. Example: on
     * return from the external app the first query goes out (count 1); state 0 reschedules and the
     * second goes out (count 2); another state 0 finishes with code 0.
     */
    public static int queryCount; // 连续查询次数，最多自动查询2次
    public Handler queryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 8808) {
                // A delayed message that arrives after success, or after two queries, is swallowed
                // here.
                if (payResultCode != 1 && queryCount < 2) {
                    // 如果没有连接网络。则不进行查询
                    if (!CommonUtil.isNetworkAvailable(H5PayActivity.this)) {
                        // With no network the message is consumed without a query, and no further
                        // query is scheduled from here.
                        return true;
                    }
                    if (presenter != null) {
                        presenter.queryResult(orderId); // 继续查询
                        queryCount++;
                    }
                }
                return true;
            }
            return false;
        }
    });

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // -1 marks a missing pay type; onCreate closes the page at once only when the URL is empty
        // and a pay type is present.
        payType = intent.getIntExtra("PAYTYPE", -1);
        orderId = intent.getStringExtra("ORDERID");
        webPayUrl = intent.getStringExtra("WEBPAYURL");
        webViewLoadType = intent.getBooleanExtra("WEBVIEW_LOAD_TYPE", false);
    }

    @Override
    public int getLayoutId() {
        return ResIds.layout.activity_h5_pay;
    }

    /**
     * 处理用户点击返回按键事件
     */
    @Override
    public void handleExitRequest() {
        // Two presses within 2000 ms leave the page. A press at t=10000 with lastBackTime 0 shows
        // the tip and stores 10000; a second press at 11500 comes 1500 ms later and returns the
        // current result.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            // 提示用户再按一次退出
            showTipToast("再按一次退出本次支付");
            lastBackTime = System.currentTimeMillis();
        } else {
            // 直接返回结果界面
            finishWithResult();
        }
    }

    @Override
    public void onQueryTimeOut() {
        // 查询超时
        LogUtil.d(TAG, "##==onQueryTimeOut");
        // Timeouts and failures only retry through the handler, which ignores the message once two
        // queries have gone out, so the count also caps retries.
        scheduleQuery();
    }

    @Override
    public void onQueryFailed(String errorMsg) {
        // 查询失败
        LogUtil.d(TAG, "##==onQueryFailed，errorMsg=" + errorMsg);
        scheduleQuery();
    }

    /**
     * 查询成功
     *
     * @param state 查询状态，0 表示未完成支付
     */
    @Override
    public void onQuerySuccess(int state, double totalAmount, String msg, String uptips, DownloadAppTipInfo
            downloadAppTipInfo, PayResultOtherInfo payResultOtherInfo) {
        // Any nonzero state counts as success. State 0 retries while fewer than two queries have
        // gone out; otherwise the page closes and reports an unfinished payment.
        payResultCode = (state == 0) ? 0 : 1;

        if (state == 0) {
            payResultMsg = "未完成支付";
            if (queryCount < 2) {
                scheduleQuery();
            } else {
                finishWithResult();
            }
        } else {
            payResultMsg = "支付成功";
            finishWithResult();
        }
    }

    public static int getQueryCount() {
        return queryCount;
    }


    @Override
    public QueryPresenter initPresenter() {
        // The presenter is also kept in the field the handler reads, which checks it for null
        // before querying.
        presenter = new QueryPresenter(this);
        return presenter;
    }

    @Override
    public void onQueryStart() {
        // 查询开始
        LogUtil.d(TAG, "##==onQueryStart");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("充值");
        setTitleBarVisible(false);
        // Resets the static state left by a previous payment before anything reads it.
        isWebPaying = false;
        payResultCode = -1;
        payResultMsg = "未完成支付";
        queryCount = 0;

        // finishWithResult only requests finishing, so the setup below still runs; loadPayPage
        // then returns early on the empty URL.
        if (TextUtils.isEmpty(webPayUrl) && payType != -1) {
            finishWithResult();
        }

        rootLayout = findViewById(ResIds.id.layout_pay_root);
        // loadingHelper exists only from this point, so showLoading must not be called earlier.
        loadingHelper = new LoadingHelper(rootLayout);
        webView = findViewById(ResIds.id.web_view);

        setupWebView();
        loadPayPage();
        showLoading("请稍候...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is torn down after super.onDestroy. A pending query is dropped, and
        // clearing queryHandler makes later scheduleQuery calls do nothing.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
            queryHandler.removeMessages(8808);
            queryHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从外部支付客户端返回时，需要进行查询
        if (isWebPaying) {
            // 进行查询
            LogUtil.d(TAG, "##== onResume,is web pay");
            try {
                // Only the first resume after leaving for an external app queries; clearing the
                // flag keeps later resumes from queuing more.
                scheduleQuery();
                showLoading("正在查询支付结果，请稍候...");
                isWebPaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束页面时返回支付结果
     */
    public final void finishWithResult() {
        // A result code of -1 means no query answered before the page closed.
        Intent intent = new Intent();
        intent.putExtra(PAY_RESULT_STATE_CODE_KEY, payResultCode);
        intent.putExtra(PAY_RESULT_MSG_KEY, payResultMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置Webview支持的功能
     */
    public final void setupWebView() {
        if (webView == null) {
            return;
        }
        // 配置WebViewClient
        webView.setWebViewClient(new PayWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pay pages can be inspected remotely only in a debuggable build.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // JavaScript is enabled and text is decoded as UTF-8; images load automatically only from
        // KitKat on.
        WebSettings webSettings = webView.getSettings();
        // 设置JS支持
        webSettings.setJavaScriptEnabled(true);

        // 设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

        //禁用安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The second catch also covers a WebView implementation that lacks this method.
            try {
                webSettings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (AbstractMethodError error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 加载支付页面URL
     */
    public final void loadPayPage() {
        if (TextUtils.isEmpty(webPayUrl) || webView == null) {
            return;
        }
        // 以 weixin: wxpay: alipay 开头的链接交给外部客户端处理
        if (webPayUrl.startsWith("weixin:") || webPayUrl.startsWith("wxpay:") || webPayUrl.startsWith("alipay")) {
            // Every URL starting with alipay, alipays: included, goes to launchExternalPay.
            launchExternalPay(webPayUrl);
        } else if (!webViewLoadType && !webPayUrl.startsWith("http")) {
            //webview加载支付数据
            LogUtil.d(TAG, "==== webview加载html");
            // Without the URL flag and without an http prefix, webPayUrl is taken to be HTML
            // markup and rendered with no base URL.
            webView.loadDataWithBaseURL(null, webPayUrl, "text/html", "utf-8", null);
        } else {
            LogUtil.d(TAG, "==== webview加载url");
            webView.loadUrl(webPayUrl);
        }
    }

    /**
     * 查询充值任务
     */
    public final void scheduleQuery() {
        // 2s秒后向服务器查询
        if (queryHandler != null) {
            // Posting the same what value again adds another pending message rather than replacing
            // the first.
            queryHandler.sendEmptyMessageDelayed(8808, 2000);
        }
    }

    public final void showLoading(String message) {
        loadingHelper.showLoadingText(message);
    }

    public final void launchExternalPay(String specialPayUrl) {
        // 微信和支付宝原生客户端直接跳转
        LogUtil.d(TAG, "==== specialPayUrl");
        if (specialPayUrl.startsWith("weixin:") || specialPayUrl.startsWith("wxpay:")) {
            try {
                // The flag is set before startActivity, so it stays true even when no app takes
                // the intent and the toast shows; the next onResume then queries.
                isWebPaying = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(specialPayUrl));
                startActivity(intent);
            } catch (Exception e) {
                showToast("未检测到微信客户端，请安装后重试。");
            }
        } else if (specialPayUrl.startsWith("alipays:") || specialPayUrl.startsWith("alipay")) {
            try {
                isWebPaying = true;
                Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(specialPayUrl));
                startActivity(alipayIntent);
            } catch (Exception e) {
                showToast("未检测到支付宝客户端，请安装后重试。");
            }
        }
    }

    /**
     * Keeps page navigation inside this WebView and routes payment-app schemes out to other apps.
     * Any non-empty URL returns true, so the WebView never loads it by itself; unknown schemes are
     * simply dropped.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // 处理scheme URL
            if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                // 微信H5支付需要带上 Referer
                if (payType == 202 && url.contains("tenpay")) {
                    // With pay type 202, tenpay URLs are reloaded with a fixed Referer header;
                    // other http URLs go through loadUrlInWebView.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", "https://pay.ipaynow.cn");
                    view.loadUrl(url, headers);
                    return true;
                } else {
                    loadUrlInWebView(url);
                    return true;
                }
            } else if (url.startsWith("weixin:") || url.startsWith("wxpay:")) {
                try {
                    isWebPaying = true;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("未检测到微信客户端，请安装后重试。");
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    isWebPaying = true;
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(alipayIntent);
                } catch (Exception e) {
                    showToast("未检测到支付宝客户端，请安装后重试。");
                }
                return true;
            }
            // 其他自定义 scheme 不做加载
            return true;
        }
    }

    /**
     * Ignores an empty URL or a WebView already cleared by onDestroy.
     */
    public final void loadUrlInWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

}
