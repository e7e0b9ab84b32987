package com.brivivia.sdk.common.utils;

/**
 * Session state updated when a login completes.
 */
public class UserSessionUtil {

    /**
     * Static: one value for the whole process, overwritten by each login.
     */
    private static boolean sSwitchAccount;

    /**
     * Whether the login now finishing replaced another signed-in user.
     */
    public static void setSwitchAccount(boolean switchAccount) {
        sSwitchAccount = switchAccount;
    }

    public static boolean isSwitchAccount() {
        return sSwitchAccount;
    }

    /**
     * A completed login ends any earlier logout.
     */
    public static void onLoginSuccess() {
        // Clears the logout flag kept in the default SdkSettings.
        SdkSettings.getDefaultInstance().setUserLogout(false);
    }
}
