package com.brivivia.sdk.common.utils;

/**
 * Session state updated when a login completes.
 */
public class UserSessionUtil {

    /**
     * Nothing in the SDK reads whether the login was a switch: the game hears it through its
     * listener (NotifyDispatcher), so the session keeps no flag of its own.
     */
    public static void setSwitchAccount(boolean switchAccount) {
    }

    /**
     * A completed login ends any earlier logout.
     */
    public static void onLoginSuccess() {
        SdkSettings.getDefaultInstance().setUserLogout(false);
    }
}
