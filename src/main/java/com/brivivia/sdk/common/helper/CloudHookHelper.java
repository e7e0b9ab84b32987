package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.GameCloudHookConfigInfo;

public class CloudHookHelper {

    /**
     * Whether the user plays on a cloud hook (挂机宝) host, as the SDK config says.
     */
    public static boolean isCloudHookGame() {
        GameCloudHookConfigInfo info = SdkGlobalConfig.getInstance().getGameCloudHookConfigInfo();
        // Without a cloud-hook config this is not a cloud hook game. Only the value 1 turns it on.
        return info != null && info.getCloudHook() == 1;
    }
}
