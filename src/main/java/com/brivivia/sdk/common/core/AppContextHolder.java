package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;

import java.lang.ref.WeakReference;

/**
 * What the game handed to the SDK: its identity on the platform and its listeners.
 */
public class AppContextHolder {

    /**
     * All null until init, which replaces all four at once.
     */
    private static String sAppId;
    private static String sAppKey;
    private static String sOpenId;
    private static String sChannelId;
    private static OnLoginListener sLoginListener;
    private static OnPayListener sPayListener;
    private static Runnable sPendingTask;
    /**
     * Starts as an empty reference, so getTopActivity returns null rather than throwing. The weak
     * reference does not keep a closed activity in memory.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<Activity>(null);

    public static void init(String appId, String appKey, String openId, String channelId) {
        sAppId = appId;
        sAppKey = appKey;
        sOpenId = openId;
        sChannelId = channelId;
    }

    /**
     * The game's activity the SDK was started from, which SDK dialogs show over when no SDK
     * page is open; null once it is gone.
     */
    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    public static void setTopActivity(Activity activity) {
        sTopActivity = new WeakReference<Activity>(activity);
    }

    public static Context getContext() {
        return FwManager.getContext();
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    /**
     * The game's open id on the platform; it signs every request.
     */
    public static String getOpenId() {
        return sOpenId;
    }

    public static String getChannelId() {
        return sChannelId;
    }

    /**
     * Ad click id for attribution; no ad service hands one to this SDK.
     */
    public static String getAdClickId() {
        // Always empty.
        return "";
    }

    public static boolean isRunInEmulator() {
        // Checks the build markers of the stock emulator images. Any device reporting the same
        // values counts as an emulator too.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /**
     * Null until set; callers must check.
     */
    public static OnLoginListener getLoginListener() {
        return sLoginListener;
    }

    public static void setLoginListener(OnLoginListener listener) {
        sLoginListener = listener;
    }

    public static OnPayListener getPayListener() {
        return sPayListener;
    }

    public static void setPayListener(OnPayListener listener) {
        sPayListener = listener;
    }

    /**
     * What waits for the real-name guide to close (CommonUtil.runPendingTask runs it).
     */
    public static Runnable getPendingTask() {
        return sPendingTask;
    }

    /**
     * Holds one task at a time; setting another replaces it.
     */
    public static void setPendingTask(Runnable task) {
        sPendingTask = task;
    }
}
