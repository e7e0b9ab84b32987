package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.AppContextHolder;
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
    /**
     * Package of the platform's own app, which also holds the manual service.
     */
    private static final String PLATFORM_PACKAGE_NAME = "com.brivivia.platform";
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    public static String getBoxPackageName() {
        return BOX_PACKAGE_NAME;
    }

    public static String getPlatformPackageName() {
        return PLATFORM_PACKAGE_NAME;
    }

    /**
     * Starts an installed app; does nothing when it is not installed.
     */
    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // Starting an activity from a context that is not an activity needs a new task, or
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) FwManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Copies a contact (phone, email) and shows the tip, or "复制成功" when there is none.
     */
    public static void copyContact(String text, String tip) {
        copyText(text);
        ToastUtil2.show(TextUtils.isEmpty(tip) ? "复制成功" : tip);
    }

    /**
     * The phone with its middle digits hidden (138****0005); "未绑定" when there is none.
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "未绑定";
        }
        // A phone under 11 characters is shown as is. For example, 13800000005 gives 138****0005.
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static void openUrl(String url) {
        openLink(FwManager.getContext(), url);
    }

    /**
     * Opens an address in the browser; one without a scheme is taken as http.
     */
    public static void openBrowser(String url) {
        openUrl(url.startsWith("http") ? url : "http://" + url);
    }

    /**
     * Whether WeChat is installed and can take the link.
     */
    public static boolean canOpenWechatDirectly(String url) {
        // Both checks must pass: WeChat installed and some app resolving the link.
        return isAppInstalled(WECHAT_PACKAGE_NAME) && canOpenLink(url);
    }

    /**
     * Opens QQ's join page of the group; without QQ the group number is copied.
     */
    public static void joinQqGroup(String key, String group) {
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        // Checking first lets the fallback copy the group number instead of opening a link nothing
        // handles.
        if (canOpenLink(url)) {
            openUrl(url);
        } else {
            copyText(group);
            ToastUtil.show("未安装QQ，已复制QQ群号");
        }
    }

    public static boolean isAppInstalled(String pkg) {
        try {
            // An absent package makes getPackageInfo throw NameNotFoundException, which maps to
            // false.
            FwManager.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBoxAppInstalled() {
        return isAppInstalled(getBoxPackageName());
    }

    /**
     * Whether the game runs inside the box app: the host app is the box app.
     */
    public static boolean isInBoxApp() {
        return getBoxPackageName().equals(FwManager.getContext().getPackageName());
    }

    /**
     * Whether the screen is in portrait.
     */
    public static boolean isPortrait() {
        // Every orientation other than landscape, undefined included, counts as portrait.
        return FwManager.getContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(FwManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process whose name equals the package name counts as the main one.
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the list is unavailable or lacks this pid, the process is taken as main.
        return true;
    }

    /**
     * Ends the game's process.
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Closes the game: its pages are finished and, unless it restarts (its launch page opening
     * again), its process ends.
     */
    public static void exitGame(Activity activity, boolean restart) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (restart && launch != null) {
            // NEW_TASK with CLEAR_TASK starts the launch page in a fresh task that replaces the
            // old one.
            activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // All pages of the task are finished after the restart has been requested.
        activity.finishAffinity();
        // On restart the process is kept; otherwise it is killed after the pages are finished.
        if (!restart) {
            exitApp();
        }
    }

    public static void restartApp(Activity activity) {
        exitGame(activity, true);
    }

    /**
     * Runs the task that waited for the activity's page, once.
     */
    public static void runPendingTask(Activity activity, Runnable task) {
        if (task != null) {
            // The pending task is cleared before it runs, so it is not handed out again.
            AppContextHolder.setPendingTask(null);
            // runOnUiThread runs it at once when already on the UI thread, and otherwise posts it.
            activity.runOnUiThread(task);
        }
    }

    /**
     * Whether some app on the device can open the link.
     */
    public static boolean canOpenLink(String url) {
        // Null and empty links are rejected before parsing.
        return url != null && !url.isEmpty() && new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(FwManager.getContext().getPackageManager()) != null;
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A link no app handles throws ActivityNotFoundException, which is only logged here.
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
        // Without config or a download address, nothing is opened.
        if (info != null && info.getDownloadUrl() != null) {
            // appId is added as an encoded query parameter, alongside any query the address
            // already has.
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
                // Only top-level entries are deleted; File.delete does not remove a folder that
                // still holds files.
                file.delete();
            }
        }
    }

    /**
     * Whether the activity can still show dialogs and results: not finishing, not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive.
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
        // If statistics were never initialized, the delay is skipped.
        return !BaiduStatistics.isInitialized();
    }
}
