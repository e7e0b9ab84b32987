/*
 * Reads and writes two login-page switches straight through the default SdkSettings instance and
 * keeps no state of its own. SdkGlobalConfig.getControlLoginMode reads isOpenPhoneReg.
 */
package com.brivivia.sdk.common.core;

import com.brivivia.sdk.common.utils.SdkSettings;

public class SdkSwitches {

    public static void setOpenPhoneReg(boolean enabled) {
        SdkSettings.getDefaultInstance().setOpenPhoneReg(enabled);
    }

    public static boolean isOpenPhoneReg() {
        return SdkSettings.getDefaultInstance().isOpenPhoneReg();
    }

    public static boolean isOpenAccountLoginInPhonePage() {
        return SdkSettings.getDefaultInstance().isOpenAccountLoginInPhonePage();
    }

    public static void setOpenAccountLoginInPhonePage(boolean enabled) {
        SdkSettings.getDefaultInstance().setOpenAccountLoginInPhonePage(enabled);
    }
}
