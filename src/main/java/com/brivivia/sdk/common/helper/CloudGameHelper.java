package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;

public class CloudGameHelper {

    /**
     * Whether the game runs on a cloud-game host, as the SDK config says.
     */
    public static boolean isCloudGame() {
        GameCloudConfigInfo info = SdkGlobalConfig.getInstance().getGameCloudConfigInfo();
        // Without a cloud config this is not a cloud game. Only the value 1 turns it on.
        return info != null && info.getCloudGame() == 1;
    }
}
