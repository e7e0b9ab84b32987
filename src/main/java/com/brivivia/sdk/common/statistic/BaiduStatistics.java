/*
 * Reports app events (login, register, purchase and custom actions) to the Baidu action SDK, which
 * is set up once by init and held in static fields. init stores the credentials and calls
 * BaiduAction only when they are valid and the code runs in the main process; only then does it
 * set initialized. Every report method checks that flag first, so before a successful init, calls
 * silently do nothing. updateOaid passes the union OAID to the SDK and retries once on the main
 * looper if it is not ready yet.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.utils.CommonUtil;

import org.json.JSONObject;

public class BaiduStatistics {
    public static Handler mainHandler;
    public static boolean initialized;
    public static Context appContext;
    public static long appId;
    public static String appKey;
    public static String channelId;
    /**
     * Allows one delayed OAID retry; the retry clears this flag so it cannot reschedule itself.
     */
    public static boolean oaidRetryEnabled = true;

    public static boolean setOaidRetryEnabled(boolean enabled) {
        BaiduStatistics.oaidRetryEnabled = enabled;
        return BaiduStatistics.oaidRetryEnabled;
    }

    /**
     * Serializes the stored credentials with null strings written as empty; returns an empty
     * string if building the JSON throws.
     */
    public static String getConfigJson() {
        String result = "";
        try {
            JSONObject configObj = new JSONObject();
            configObj.put("appId", appId);
            configObj.put("appKey", appKey != null ? appKey : "");
            configObj.put("channelId", channelId != null ? channelId : "");
            result = configObj.toString();
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isInitialized(){
        return initialized;
    }

    public static void reportLogin() {
        if (!initialized) return;
        logEvent("LOGIN", null);
    }

    public static void reportRegister() {
        if (!initialized) return;
        logEvent("REGISTER", null);
    }

    /**
     * Example: an empty OAID with the flag true posts a retry after 2000 ms. The retry turns the
     * flag off and runs this again, so a second empty result is dropped and no further retries are
     * scheduled.
     */
    public static void updateOaid() {
        String unionOaid = OaidHelper.getInstance().getUnionOaid();
        if (TextUtils.isEmpty(unionOaid)) {
            // Retry once after a delay while the OAID may still be loading
            if (oaidRetryEnabled) {
                LogUtil.d("sdkstatis", "--baidu,unionOaid isEmpty,delayed reset");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("sdkstatis", "--baidu,unionOaid ready reset");
                        // Must run before resetOaid, otherwise an OAID that is still empty would
                        // post retries forever.
                        BaiduStatistics.setOaidRetryEnabled(false);
                        BaiduStatistics.resetOaid();
                    }
                }, 2000);
            }
        } else {
            BaiduAction.setOaid(unionOaid);
            LogUtil.d("sdkstatis", "--✔baidu setOaid. unionOaid=" + unionOaid);
        }
    }

    public static void resetOaid() {
        updateOaid();
    }

    public static void init(Context context, long appId, String appKey, String channelId) {
        appContext = context.getApplicationContext();
        BaiduStatistics.appId = appId;
        BaiduStatistics.appKey = appKey;
        BaiduStatistics.channelId = channelId;
        mainHandler = new Handler(Looper.getMainLooper());

        // Example: appId 0, an empty appKey or a secondary process skips the SDK setup entirely
        // and leaves initialized false.
        try {
            if (BaiduStatistics.appId > 0
                    && !TextUtils.isEmpty(BaiduStatistics.appKey)
                    && CommonUtil.isMainProcess(appContext)) {
                BaiduAction.setPrintLog(true);

                BaiduAction.init(appContext, appId, appKey);
                BaiduAction.setActivateInterval(appContext, 7);
                BaiduAction.setPrivacyStatus(1);
                BaiduAction.enableClip(true);

                // Called after BaiduAction.init so the SDK exists when setOaid runs.
                updateOaid();

                LogUtil.d("sdkstatis", "--✔initBaiduSdk. appId=" + appId);
                // Set last, so an exception from any SDK call above leaves reporting disabled.
                initialized = true;
            }
        } catch (Exception e) {
            LogUtil.d("sdkstatis", "--✔initBaiduSdk failed. e=" + e.getMessage());
        }
    }

    public static void logEvent(String actionType, JSONObject values) {
        if (!initialized) return;
        LogUtil.d("sdkstatis", "--(百度" + channelId + ")actionType=" + actionType);
        // A null value map selects the SDK's single-argument overload.
        if (values == null) {
            BaiduAction.logAction(actionType);
        } else
            BaiduAction.logAction(actionType, values);
    }

    public static void reportPurchase(int chargeType, final int chargeCent) {
        if (!initialized) return;

        // Continues only when PurchaseChecker.check approves the charge type and amount.
        if (!PurchaseChecker.check(chargeType, chargeCent)) return;
        try {
            JSONObject values = new JSONObject();
            // The amount is sent unchanged in cents, e.g. 600 stays 600.
            values.put("purchase_money", chargeCent);
            logEvent("PURCHASE", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
