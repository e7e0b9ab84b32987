package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.common.utils.UserSessionUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.MessageActivity;
import com.brivivia.sdk.ui.activity.PersonalSettingActivity;
import com.brivivia.sdk.ui.activity.ReBindPhoneActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;

/**
 * Where the SDK's buttons and links lead: its own pages, web pages, or the platform's apps.
 */
public class AccountNavigator {

    /**
     * The last step of a login: the game hears of the signed-in user.
     */
    public static void navigateToMain() {
        // The third value tells the game whether this login replaced another account in the
        // session.
        NotifyDispatcher.notifyLogin(UserManager.getUserId(), UserManager.getToken(), UserSessionUtil.isSwitchAccount());
    }

    /**
     * The real-name page closed and the login may go on.
     */
    public static void proceedAfterRealName(Activity activity) {
        navigateToMain();
    }

    /**
     * 联系客服.
     */
    public static void toCustomerService() {
        open(SdkServiceCenterActivity.class);
    }

    /**
     * 实名认证: the real-name page, closable.
     */
    public static void openRealName() {
        open(IdentityCollectNewActivity.class);
    }

    /**
     * 用户中心: the signed-in user's settings page.
     */
    public static void toUserCenter() {
        open(PersonalSettingActivity.class);
    }

    /**
     * 换绑手机: moves the account to a new phone.
     */
    public static void openRebindPhone() {
        open(ReBindPhoneActivity.class);
    }

    /**
     * 绑定手机: the platform's bind-phone web page, for a user without a phone.
     */
    public static void openBindPhone() {
        // This page, the online-service page and the rebate page carry the game's app id in the
        // query. The feedback and recharge pages carry none.
        openPlatformPage("/html/bindphone.html?appid=" + AppContextHolder.getAppId());
    }

    public static void openUrl(String url) {
        CommonUtil.openUrl(url);
    }

    /**
     * 退出登录: the user is logged out (no automatic login) and the login page opens over the
     * game for another account, in place of the current SDK page. The session's user stays until
     * the next login, which then reaches the game as a switch.
     */
    public static void openLogout() {
        // The flag is set before SDKApi.login so that this login shows the login page and does not
        // sign the user in again automatically.
        SdkSettings.getDefaultInstance().setUserLogout(true);
        Activity top = ActivityHolder.getInstance().getCurrentActivity();
        SDKApi.login(top, AppContextHolder.getLoginListener());
        // The current page is finished only after the login page has been started from it, so the
        // login page takes its place.
        top.finish();
    }

    /**
     * The push of the SDK config: the push dialog.
     */
    public static void openPush(PushInfo push) {
        open(MessageActivity.class, push);
    }

    /**
     * Opens a page with no push attached.
     */
    static void open(Class<? extends Activity> page) {
        open(page, null);
    }

    /**
     * Opens the SDK page, with the push it shows if any, from the newest SDK page, or from the
     * application when none is open.
     */
    private static void open(Class<? extends Activity> page, PushInfo push) {
        // Starting from the newest SDK page keeps the new page in that page's task. The
        // application context is used only when no SDK page is open.
        Context context = ActivityHolder.getInstance().getCurrentActivity();
        if (context == null) {
            context = FwManager.getContext();
        }
        Intent intent = new Intent(context, page);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (push != null) {
            // The opened page has to read the push under this same key.
            intent.putExtra("pushinfo", push);
        }
        context.startActivity(intent);
    }

    /**
     * A gift could not be received: offers the customer service on the newest SDK page.
     */
    public static void handleGiftFailed(GiftInfo gift) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // A dialog needs an Activity window. With no SDK page open, the failure is not shown at
        // all.
        if (activity == null) {
            return;
        }
        // The gift must not be null, since its name is read here.
        final ConfirmDialog dialog = new ConfirmDialog(activity, "「" + gift.getName() + "」领取失败，如有疑问请联系客服");
        dialog.setLeftText("关闭");
        dialog.setRightButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it does not stay behind on the page under the
                // customer-service page.
                dialog.dismiss();
                toCustomerService();
            }
        });
        dialog.show();
    }

    /**
     * 在线客服: the platform's online-service web page for this game.
     */
    public static void openOnlineService() {
        openPlatformPage("/html/service.html?appid=" + AppContextHolder.getAppId());
    }

    /**
     * 意见反馈: the platform's feedback web page.
     */
    public static void openFeedback() {
        openPlatformPage("/html/feedback.html");
    }

    /**
     * 金币充值: the platform's recharge web page for gold coins.
     */
    public static void goGoldRecharge() {
        openPlatformPage("/html/recharge.html?type=gold");
    }

    /**
     * 点券充值: the platform's recharge web page for tickets.
     */
    public static void goTicketRecharge() {
        openPlatformPage("/html/recharge.html?type=ticket");
    }

    /**
     * 返利申请: the platform's web page of the user's rebates.
     */
    public static void toRebateList() {
        openPlatformPage("/html/rebate.html?appid=" + AppContextHolder.getAppId());
    }

    private static void openPlatformPage(String path) {
        // The base url is also used for api calls, where "api=..." is appended to it. Removing
        // "/?" (every occurrence) gives the root that "/html/..." is added to. For example, a base
        // ending in "/?" plus "/html/feedback.html" gives ".../html/feedback.html".
        CommonUtil.openUrl(RemoteApiUrls.getBaseUrl().replace("/?", "") + path);
    }

    /**
     * Shows the toast and opens the WeChat service link, which WeChat takes over.
     */
    public static void openWechatLink(String url, String toast) {
        // The toast is shown before the link hands the user over to WeChat.
        ToastUtil.show(toast);
        CommonUtil.openUrl(url);
    }

    /**
     * Opens the web page of the WeChat service; closePage also closes the current SDK page.
     */
    public static void openWechatPage(String url, boolean closePage) {
        CommonUtil.openUrl(url);
        Activity top = ActivityHolder.getInstance().getCurrentActivity();
        // The page is closed only after the url has been opened. When no SDK page is open, there
        // is nothing to close.
        if (closePage && top != null) {
            top.finish();
        }
    }

    /**
     * Type 69 opens manual service, a web address opens that page, and any other jump is a page
     * of the box app.
     */
    public static void jump(JumpInfo info) {
        String param = info.getJumpParam();
        // Type 69 is checked before the web-address test. A manual-service jump with a web address
        // still goes through ManualServiceHelper, which opens that address itself.
        if (info.getJumpType() == 69) {
            ManualServiceHelper.openManualService(info);
        } else if (param != null && (param.startsWith("http://") || param.startsWith("https://"))) {
            CommonUtil.openUrl(param);
        } else {
            openBoxApp();
        }
    }

    /**
     * Starts the box app, or opens its download page when it is not installed.
     */
    static void openBoxApp() {
        if (CommonUtil.isBoxAppInstalled()) {
            CommonUtil.launchApp(FwManager.getContext(), CommonUtil.getBoxPackageName());
        } else {
            BtgoAppInfo app = SdkGlobalConfig.getInstance().getBtgoAppInfo();
            // Without box app info in the SDK config, the download is asked for with an empty app
            // id.
            CommonUtil.downloadBtgoApp(app == null ? "" : String.valueOf(app.getAppId()));
        }
    }
}
