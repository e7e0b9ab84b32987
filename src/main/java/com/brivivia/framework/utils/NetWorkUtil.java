/*
 * Names the current network connection as a lower-case string, from the deprecated NetworkInfo
 * API.
 */
package com.brivivia.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivivia.framework.FwManager;

public class NetWorkUtil {

    /**
     * "wifi", "mobile", another transport's name, or "none" when not connected.
     */
    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) FwManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // The type name is lower-cased, so "WIFI" gives "wifi" and "MOBILE" gives "mobile".
            return info.getTypeName().toLowerCase();
        } catch (Exception e) {
            // A failure, such as a missing permission or a null context, also reads as "none".
            return "none";
        }
    }
}
