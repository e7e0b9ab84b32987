package com.brivivia.sdk.common.statistic;

import com.brivivia.framework.debug.LogUtil;

/**
 * Order and payment results for statistics; a successful purchase goes to BaiduStatistics.
 */
public class PayStatistics {

    /**
     * When on, the payment is started this many milliseconds (plus one second) after the order,
     * so the order's statistics go out first.
     */
    public static boolean orderDelayEnabled;
    public static int orderDelayMillis;

    /**
     * Order results are only logged.
     */
    public static void onOrderResult(boolean ok, int amount) {
        LogUtil.d("sdkstatis", "order " + (ok ? "ok" : "failed") + ", amount=" + amount);
    }

    public static void onPayResult(int payType, boolean ok, int amount) {
        LogUtil.d("sdkstatis", "pay " + (ok ? "ok" : "failed") + ", payType=" + payType + ", amount=" + amount);
        // Only a successful payment is reported as a purchase, with the same pay type and amount.
        if (ok) {
            BaiduStatistics.reportPurchase(payType, amount);
        }
    }
}
