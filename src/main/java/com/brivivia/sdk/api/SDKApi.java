package com.brivivia.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.SdkReceiver;
import com.brivivia.sdk.common.helper.FloatViewHelper;
import com.brivivia.sdk.common.net.other.CommonParams;
import com.brivivia.sdk.common.statistic.BaiduStatistics;
import com.brivivia.sdk.common.statistic.CrashHandler;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.task.SdkConfigTask;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.activity.PayActivity;

/**
 * What the game calls: init first, then login and pay.
 */
public class SDKApi {

    /**
     * Set while the login page is open.
     */
    public static boolean sIsLogining;

    /**
     * Starts the SDK with the game's identity on the platform and loads its config from the server.
     */
    public static void init(Activity activity, String appId, String appKey, String openId, String channelId) {
        // From here on, FwManager.getContext() returns the application context that the framework
        // utilities use.
        FwManager.init(activity);
        AppContextHolder.init(appId, appKey, openId, channelId);
        AppContextHolder.setTopActivity(activity);
        CommonParams.register();
        // Calling init again does not wrap a second CrashHandler around the first.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
        // The statistics take the appId as a number: "1001" gives 1001, and an appId that is not a
        // number gives 0.
        long baiduAppId;
        try {
            baiduAppId = Long.parseLong(appId);
        } catch (Exception e) {
            baiduAppId = 0;
        }
        BaiduStatistics.init(activity, baiduAppId, appKey, channelId);
        SdkReceiver.register();
        FloatViewHelper.setGameActivity(activity);
        // The config arrives after init returns. ExampleRun waits on SdkGlobalConfig.isInit for
        // it.
        SdkConfigTask.load();
    }

    /**
     * Opens the login screen (once, while it is open); the listener hears of the login, or of a
     * switch to another account. A user who logged in before is logged in again automatically.
     */
    public static void login(Activity activity, OnLoginListener listener) {
        // The listener is replaced even while the page is open, so the latest caller gets the
        // result.
        AppContextHolder.setLoginListener(listener);
        // A second call while the login page is open only swaps the listener.
        if (sIsLogining) {
            return;
        }
        sIsLogining = true;
        Intent intent = new Intent(activity, LoginActivity.class);
        // Whether the page logs the last user in again automatically, taken from the saved
        // settings.
        intent.putExtra("intent_key_isauto_loading", SdkSettings.getDefaultInstance().isUserAutoLogin());
        activity.startActivity(intent);
    }

    /**
     * Opens the pay page for the game's order; the listener hears whether it was paid, failed or
     * was cancelled.
     */
    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        // Unlike login, there is no guard: each call opens another pay page and replaces the
        // listener.
        AppContextHolder.setPayListener(listener);
        Intent intent = new Intent(activity, PayActivity.class);
        // Passed as a Parcelable, so the pay page works on a copy, not the game's object.
        intent.putExtra("payinfo", payInfo);
        activity.startActivity(intent);
    }
}
