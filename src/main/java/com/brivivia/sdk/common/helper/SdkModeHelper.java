package com.brivivia.sdk.common.helper;

/**
 * Whether the SDK runs in simple mode (the SDK config says so), which leaves out explanations such
 * as the subsidy offer's info icon.
 */
public class SdkModeHelper {

    /**
     * This is false until setSimpleMode is called from the SDK config, so full mode is the
     * default.
     */
    private static boolean sSimpleMode;

    public static void setSimpleMode(boolean simpleMode) {
        sSimpleMode = simpleMode;
    }

    public static boolean isSimpleMode() {
        return sSimpleMode;
    }
}
