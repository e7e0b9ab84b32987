/*
 * Two broadcast paths. SDK broadcasts never reach the system; they go through a static list of
 * receivers, matched by action. System broadcasts are registered on the application context from
 * FwManager.
 */
package com.brivivia.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.NotifyDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's in-process broadcasts, and receivers of the system's broadcasts.
 */
public class BroadcastUtil {

    /**
     * The two lists run in parallel: index i of each belongs to the same registration, and
     * registerMultiReceiver keeps them aligned by adding to both.
     */
    private static final List<BroadcastReceiver> sReceivers = new ArrayList<BroadcastReceiver>();
    private static final List<IntentFilter> sFilters = new ArrayList<IntentFilter>();

    /**
     * Delivers the intent, on the main thread, to every receiver registered for its action.
     */
    public static void sendBroadcast(final Intent intent) {
        // Delivery is posted to the main thread, and the lists are read when it runs, not when it
        // is sent.
        NotifyDispatcher.postOnMain(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sReceivers.size(); i++) {
                    // Only the action is matched; categories and data in the filter are not
                    // checked.
                    if (sFilters.get(i).hasAction(intent.getAction())) {
                        sReceivers.get(i).onReceive(FwManager.getContext(), intent);
                    }
                }
            }
        });
    }

    /**
     * Registers a receiver for the SDK broadcasts of the filter's actions.
     */
    public static void registerMultiReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        sReceivers.add(receiver);
        sFilters.add(filter);
    }

    public static void registerSysReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = FwManager.getContext();
        // Context.RECEIVER_EXPORTED exists from API 33; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterSysReceiver(BroadcastReceiver receiver) {
        // Failures are swallowed, such as the IllegalArgumentException for a receiver that was
        // never registered.
        try {
            FwManager.getContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }
}
