package com.brivivia.sdk.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;

/**
 * The settings page's presenter: tells the page when the user's info changed.
 */
public class SettingPresenter extends BasePresenter {

    public interface SettingView {
        void onUserInfoChanged();

        /**
         * Whether the page still shows; a closed page is not told.
         */
        boolean isActive();
    }

    public SettingPresenter(final SettingView view) {
        // Registered once per presenter for USER_INFO_CHANGED. A broadcast that arrives after the
        // page has closed is dropped by the isActive check, so onUserInfoChanged never reaches a
        // gone page.
        BroadcastUtil.registerMultiReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view.isActive()) {
                    view.onUserInfoChanged();
                }
            }
        }, new IntentFilter(SDKActions.USER_INFO_CHANGED));
    }
}
