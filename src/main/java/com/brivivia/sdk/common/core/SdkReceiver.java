/*
 * Listens, once registered, for four of the SDK's own broadcast actions. A rebate broadcast opens
 * the rebate tip page, and login success runs the real-name guide's login step and shows the float
 * view. The other two actions show or hide the float view.
 */
package com.brivivia.sdk.common.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.helper.FloatViewHelper;
import com.brivivia.sdk.common.helper.RealNameGuideHelper;
import com.brivivia.sdk.ui.activity.GetRebateTipActivity;

/**
 * The SDK's own receiver of the broadcasts its pages send, registered at init.
 */
public class SdkReceiver extends BaseBroadcastReceiver {

    /**
     * Static, so it guards registration across the whole process.
     */
    private static boolean sRegistered;

    public static void register() {
        // Repeated register calls return here, so this method adds only one receiver.
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        IntentFilter filter = new IntentFilter(SDKActions.GET_REBATE);
        filter.addAction(SDKActions.LOGIN_SUCCESS);
        filter.addAction(SDKActions.SHOW_FLOAT_VIEW);
        filter.addAction(SDKActions.HIDE_FLOAT_VIEW);
        BroadcastUtil.registerMultiReceiver(new SdkReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SDKActions.GET_REBATE.equals(intent.getAction())) {
            // NEW_TASK lets the page start when the receiver's context is not an activity.
            context.startActivity(new Intent(context, GetRebateTipActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (SDKActions.LOGIN_SUCCESS.equals(intent.getAction())) {
            // The guide's login step runs before the float view appears.
            RealNameGuideHelper.onLogin();
            FloatViewHelper.show();
        } else if (SDKActions.SHOW_FLOAT_VIEW.equals(intent.getAction())) {
            FloatViewHelper.show();
        } else if (SDKActions.HIDE_FLOAT_VIEW.equals(intent.getAction())) {
            FloatViewHelper.hide();
        }
    }
}
