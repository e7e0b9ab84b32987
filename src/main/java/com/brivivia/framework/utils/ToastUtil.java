/*
 * Short toasts on the application context; FwManager.init must run first.
 */
package com.brivivia.framework.utils;

import android.widget.Toast;

import com.brivivia.framework.FwManager;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(FwManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
