package com.brivivia.framework;

import android.content.Context;

/**
 * Holds the application context the framework and the SDK work with. Set once at SDK init.
 */
public class FwManager {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context, so no activity is held alive by it.
        sContext = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
