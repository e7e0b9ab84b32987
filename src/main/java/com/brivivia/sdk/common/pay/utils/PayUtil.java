package com.brivivia.sdk.common.pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment in progress: its pay info, pay type and way, and the server's order id.
 */
public class PayUtil {

    private static PayInfo sPayInfo;
    private static int sPayType;
    private static int sPayWay;
    private static String sOutOrderId;

    /**
     * Starts a payment of the pay page's type (32/37 支付宝, 33/38 微信, 34 金币, 35 黑金, 36 福利币,
     * 39 点券): opens PayOrderActivity for result 16. Coin types pay with the wallet types
     * 99999 金币, 99998 点券, 99997 黑金, 99996 福利币.
     *
     * @return true when the payment started
     */
    public static boolean startPay(Activity activity, int payType, int from, PayInfo payInfo) {
        // A finishing or destroyed page starts nothing and leaves the previous payment's state
        // untouched.
        if (!CommonUtil.isActivityAlive(activity)) {
            return false;
        }
        LogUtil.d("startPay type=" + payType + ", from=" + from);
        sPayInfo = payInfo;
        // 37 and 38 fold into 32 and 33, so the way is 32, 33 or the coin type as given. For
        // example, 38 becomes 33.
        sPayWay = payType == 37 ? 32 : (payType == 38 ? 33 : payType);
        sPayType = sPayWay;
        // Coin types swap in their wallet type, while cash keeps the way. For example, 35 gives
        // way 35 and type 99997.
        if (payType == 34) {
            sPayType = 99999;
        } else if (payType == 39) {
            sPayType = 99998;
        } else if (payType == 35) {
            sPayType = 99997;
        } else if (payType == 36) {
            sPayType = 99996;
        }
        // This is cleared so an earlier payment's order id is not read before this order gets its
        // own.
        sOutOrderId = null;
        // Request code 16: the caller's onActivityResult receives the payment's outcome under it.
        activity.startActivityForResult(new Intent(activity, PayOrderActivity.class), 16);
        return true;
    }

    public static PayInfo getPayInfo() {
        return sPayInfo;
    }

    /**
     * The wallet type, or after ordering the order's pay type.
     */
    public static int getPayType() {
        return sPayType;
    }

    public static void setOrderPayType(int payType) {
        sPayType = payType;
    }

    /**
     * 32 支付宝, 33 微信, or the coin type chosen.
     */
    public static int getPayWay() {
        return sPayWay;
    }

    /**
     * The cash channel: 37 支付宝, 38 微信.
     */
    public static int getPayChannel() {
        // Any way other than 32 maps to 38, coin ways included.
        return sPayWay == 32 ? 37 : 38;
    }

    public static int getAdMoney() {
        return sPayInfo == null ? 0 : sPayInfo.getAdMoney();
    }

    public static double getPayMoney() {
        return sPayInfo == null ? 0 : sPayInfo.getRealMoney();
    }

    public static String getOutOrderId() {
        return sOutOrderId;
    }

    public static void setOutOrderId(String outOrderId) {
        sOutOrderId = outOrderId;
    }

    /**
     * What the order and wallet apis are told about the payment.
     */
    public static Map<String, Object> getOrderParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // startPay must come first; with no pay info this throws a NullPointerException.
        params.put("cporderid", sPayInfo.getCpOrderId());
        params.put("productname", sPayInfo.getProductName());
        params.put("money", sPayInfo.getRealMoney());
        params.put("coupon", sPayInfo.getCoupon());
        params.put("usesubsidy", sPayInfo.getIsUseSubsidy());
        params.put("payway", sPayWay);
        params.put("paytype", sPayType);
        return params;
    }
}
