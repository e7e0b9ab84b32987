package com.brivivia.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.AppContextHolder;

/**
 * Device, app and display helpers.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * FwManager.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The channel the game was started with, 0 when it is not a number.
     */
    public static int getChannelId() {
        try {
            return Integer.parseInt(AppContextHolder.getChannelId());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getToutiaoChannelId() {
        return String.valueOf(getChannelId());
    }

    public static String getToutiaoOaid() {
        return SdkSettings.getDefaultInstance().getTouTiaoOaidCache();
    }

    /**
     * The IMEIs are not readable by apps on current Android versions.
     */
    public static String getImei() {
        return "";
    }

    public static String getImei2() {
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrandType() {
        return Build.BRAND;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getResolution() {
        DisplayMetrics metrics = FwManager.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getShareCode() {
        return "";
    }

    public static String getMachineCode() {
        return CommonUtil.getAndroidId();
    }

    public static String getAvailableMemory() {
        Context context = FwManager.getContext();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.availMem);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = FwManager.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
