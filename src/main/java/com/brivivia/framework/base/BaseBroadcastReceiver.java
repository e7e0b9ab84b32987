package com.brivivia.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the SDK's own broadcasts (BroadcastUtil); subclasses handle the actions.
 */
public class BaseBroadcastReceiver extends BroadcastReceiver {

    /**
     * Empty by default, so a receiver that does not override this ignores every action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
