package com.brivivia.sdk.common.helper;

/**
 * Whether a forced page (one the user cannot leave) is showing.
 */
public class ForcePageHelper {

    /**
     * This is only a flag. It stays as last set until setForcePageShowing is called again.
     */
    private static boolean sForcePageShowing;

    public static boolean isForcePageShowing() {
        return sForcePageShowing;
    }

    public static void setForcePageShowing(boolean showing) {
        sForcePageShowing = showing;
    }
}
