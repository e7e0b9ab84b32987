/*
 * Static helpers with no state of their own: dp to pixel conversion, money formatting and cash
 * checks, and device, build and package info. Most of them read the framework's application
 * context from FwManager.getContext().
 */
package com.brivivia.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.Html;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.AppContextHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Device, app and display helpers.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * FwManager.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 金额文字：最多两位小数，e.g. "6", "5.5".
     */
    public static String formatMoney(double money) {
        // "0.##" keeps at most two decimals and drops trailing zeros, rounding with
        // DecimalFormat's default HALF_EVEN, so 6.0 gives "6" and 0.125 gives "0.12".
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * 金额按分四舍五入。
     */
    public static double roundAmount(Double money) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is taken as the decimal 2.675
        // and rounds up to 2.68; a null money throws on unboxing.
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Cash is paid in whole fen (分), so an amount with a smaller fraction can only be paid with coins.
     */
    public static boolean isCashUnsupported(double money) {
        // Compares the amount in fen with its nearest whole fen, and the 1e-6 margin absorbs
        // binary error: 5.5 (550 fen) passes, while 0.005 (0.5 fen) is unsupported.
        return Math.abs(money * 100 - Math.round(money * 100)) > 1e-6;
    }

    /**
     * HTML text as styled text.
     */
    public static CharSequence toStyledText(String html) {
        return Html.fromHtml(html);
    }

    public static String getResString(int resId) {
        return FwManager.getContext().getString(resId);
    }

    /**
     * The channel the game was started with, 0 when it is not a number.
     */
    public static int getChannelId() {
        try {
            // Any parse failure, a null channel included, falls back to 0.
            return Integer.parseInt(AppContextHolder.getChannelId());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getToutiaoChannelId() {
        // The same number as text, so an unparsable channel gives "0".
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
        // Pixel width and height of the app's current display metrics, such as "1080x2340".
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
        // Formatter renders the byte count as a readable size with units, such as "1.52 GB".
        return Formatter.formatFileSize(context, info.availMem);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = FwManager.getContext();
            // Any lookup failure yields null, which the version getters turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
