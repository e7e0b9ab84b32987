/*
 * Debug logging to Logcat, under the SDK's tag unless one is given.
 */
package com.brivivia.framework.debug;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "BriviviaSdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        Log.d(tag, String.valueOf(msg));
    }
}
