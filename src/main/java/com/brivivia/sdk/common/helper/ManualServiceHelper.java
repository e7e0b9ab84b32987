package com.brivivia.sdk.common.helper;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.utils.CommonUtil;

/**
 * 人工客服, held by the platform's apps.
 */
public class ManualServiceHelper {

    /**
     * A channel's own manual-service page (the jump's web address) opens when there is one.
     * Otherwise the box app opens; the platform app when only it is installed; the box download
     * page when neither is.
     */
    public static void openManualService(JumpInfo info) {
        String param = info.getJumpParam();
        if (param != null && param.startsWith("http")) {
            CommonUtil.openUrl(param);
        } else if (!CommonUtil.isBoxAppInstalled() && CommonUtil.isAppInstalled(CommonUtil.getPlatformPackageName())) {
            CommonUtil.launchApp(FwManager.getContext(), CommonUtil.getPlatformPackageName());
        } else {
            AccountNavigator.openBoxApp();
        }
    }
}
