package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;

/**
 * How users log in to this game, as the server's control config says.
 */
public class LoginModeHelper {

    /**
     * Login mode 1: users log in with a phone number.
     */
    public static boolean isPhoneLoginMode() {
        // Any mode other than 1 is not phone login.
        return SdkGlobalConfig.getInstance().getControlLoginMode() == 1;
    }

    /**
     * One-key login goes through the carrier's service, which this SDK does not include.
     */
    public static boolean isOneKeyLogin() {
        // Always false, so callers' one-key branches never run.
        return false;
    }
}
