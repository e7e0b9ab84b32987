package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.Intent;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

/**
 * Navigation hub: each method opens a page or a link.
 */
public class AccountNavigator {

    /**
     * An http(s) jumpParam opens as a link; any other jump is a page of the platform's box app,
     * which opens when installed, else its download page.
     */
    public static void jump(JumpInfo jumpInfo) {
        if (jumpInfo == null) {
            return;
        }
        Context context = FwManager.getContext();
        String param = jumpInfo.getJumpParam();
        if (param != null && (param.startsWith("http://") || param.startsWith("https://"))) {
            CommonUtil.openLink(context, param);
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(CommonUtil.getBoxPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            BtgoAppInfo appInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
            CommonUtil.downloadBtgoApp(String.valueOf(appInfo == null ? "" : appInfo.getAppId()));
        }
    }

    /**
     * Opens the platform's feedback page.
     */
    public static void openFeedback() {
        CommonUtil.openLink(FwManager.getContext(), RemoteApiUrls.getBaseUrl().replace("/?", "") + "/html/feedback.html");
    }
}
