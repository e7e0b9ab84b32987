package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.statistic.BaiduStatistics;

import java.io.File;
import java.util.List;

/**
 * App-level helpers: installed apps, process, device ids.
 */
public class CommonUtil {

    /**
     * Package of the platform's game box app.
     */
    private static final String BOX_PACKAGE_NAME = "com.brivivia.gamebox";

    public static String getBoxPackageName() {
        return BOX_PACKAGE_NAME;
    }

    public static boolean isAppInstalled(String pkg) {
        try {
            FwManager.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBoxAppInstalled() {
        return isAppInstalled(getBoxPackageName());
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(FwManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /**
     * Ends the game's process.
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Whether some app on the device can open the link.
     */
    public static boolean canOpenLink(String url) {
        return url != null && !url.isEmpty() && new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(FwManager.getContext().getPackageManager()) != null;
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the box app's download page for the game.
     */
    public static void downloadBtgoApp(String appId) {
        BtgoAppInfo info = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        if (info != null && info.getDownloadUrl() != null) {
            openLink(FwManager.getContext(), Uri.parse(info.getDownloadUrl()).buildUpon()
                    .appendQueryParameter("appid", appId).toString());
        }
    }

    /**
     * Deletes the SDK's cached files.
     */
    public static void clearLocalData() {
        File[] files = FwManager.getContext().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Whether the activity can still show dialogs and results: not finishing, not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The pay delay lets the order's statistics go out first; without statistics there is
     * nothing to wait for.
     */
    public static boolean shouldSkipPayDelay() {
        return !BaiduStatistics.isInitialized();
    }
}
