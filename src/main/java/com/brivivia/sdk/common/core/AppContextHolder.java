package com.brivivia.sdk.common.core;

import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;

/**
 * What the game handed to the SDK: its listeners and identity.
 */
public class AppContextHolder {

    private static OnLoginListener sLoginListener;
    private static OnPayListener sPayListener;

    public static OnLoginListener getLoginListener() {
        return sLoginListener;
    }

    public static void setLoginListener(OnLoginListener listener) {
        sLoginListener = listener;
    }

    public static OnPayListener getPayListener() {
        return sPayListener;
    }

    public static void setPayListener(OnPayListener listener) {
        sPayListener = listener;
    }
}
