package com.brivivia.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import com.brivivia.framework.FwManager;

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
}
