package com.brivivia.sdk.common.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.brivivia.framework.FwManager;

/**
 * Toasts shown in the middle of the screen, for short confirmations such as "已复制".
 */
public class ToastUtil2 {

    public static void show(String msg) {
        Toast toast = Toast.makeText(FwManager.getContext(), msg, Toast.LENGTH_SHORT);
        // Offsets 0, 0 keep the toast exactly in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
