package com.brivivia.sdk.common.utils;

/**
 * Device, app and display helpers.
 */
public class DensityUtil {

    /**
     * The channel the apk was packed for, as stored in the settings.
     */
    public static int getChannelId() {
        return (int) SdkSettings.getDefaultInstance().getApkChannelId();
    }

    public static String getToutiaoChannelId() {
        return "";
    }
}
