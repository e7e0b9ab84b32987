package com.brivivia.sdk.common.utils;

/**
 * Session state updated when a login completes.
 */
public class UserSessionUtil {

    private static boolean sSwitchAccount;

    public static void setSwitchAccount(boolean switchAccount) {
        sSwitchAccount = switchAccount;
    }

    /**
     * A completed login ends any earlier logout.
     */
    public static void onLoginSuccess() {
        SdkSettings.getDefaultInstance().setUserLogout(false);
    }
}
