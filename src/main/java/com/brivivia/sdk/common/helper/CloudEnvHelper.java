package com.brivivia.sdk.common.helper;

/**
 * Whether the game runs in a cloud environment (a cloud phone), as the SDK config says.
 */
public class CloudEnvHelper {

    /**
     * This is false until setCloudEnv is called from the SDK config.
     */
    private static boolean sCloudEnv;

    public static void setCloudEnv(boolean cloudEnv) {
        sCloudEnv = cloudEnv;
    }

    public static boolean isCloudEnv() {
        return sCloudEnv;
    }
}
