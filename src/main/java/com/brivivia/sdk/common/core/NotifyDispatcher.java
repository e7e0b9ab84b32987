/*
 * Delivers login and payment results to the host app's registered listeners on the main thread.
 * Each notify method logs right away on the calling thread, then posts a Runnable through the
 * shared main-looper Handler. That Runnable looks up the current listener from AppContextHolder
 * when it runs, skips the callback if no listener is registered, and catches any Exception the
 * listener throws. Login notifications also update stored settings and session state before the
 * callback.
 */
package com.brivivia.sdk.common.core;

import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.common.utils.UserSessionUtil;

public final class NotifyDispatcher {

    /**
     * Bound to the main Looper, so every posted task runs on the UI thread, in the order it was
     * posted.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postOnMain(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects.
     */
    public static void postOnMainDelayed(Runnable task, long delay) {
        mainHandler.postDelayed(task, delay);
    }

    /**
     * @param isSwitchAccount 是否是切换账号，true:切换账号，false:登录
     */
    public static void notifyLogin(final String userId, final String token, final boolean isSwitchAccount) {
        if (isSwitchAccount) {
            LogUtil.d("--switchAccountSuccess. userId=" + userId);
        } else {
            LogUtil.d("--notifyLoginSuccess. userId=" + userId);
        }

        postOnMain(new Runnable() {
            @Override
            public void run() {
                // The settings and session updates run even when no login listener is registered.
                SdkSettings.getDefaultInstance().setUserAutoLogin(true);
                UserSessionUtil.setSwitchAccount(isSwitchAccount);
                UserSessionUtil.onLoginSuccess();
                // The listener is fetched inside the task, not when notifyLogin is called, so
                // whichever listener is registered at delivery time receives the callback.
                final OnLoginListener listener = AppContextHolder.getLoginListener();
                if (listener != null) {
                    try {
                        if (isSwitchAccount) {
                            listener.onSwitchAccount(userId, token); // 切换账号回调
                        } else {
                            listener.onLoginSuccess(userId, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void notifyPaySuccess(final String orderInfo) {
        LogUtil.d("--notifyPaySuccess.");

        postOnMain(new Runnable() {
            @Override
            public void run() {
                // The pay listener is also read at delivery time, so the three pay notifications
                // go to whichever listener is registered when each task runs.
                final OnPayListener listener = AppContextHolder.getPayListener();
                if (listener != null) {
                    try {
                        listener.onPaySuccess(orderInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void notifyPayFailed(final String msg) {
        LogUtil.d("--notifyPayFailed.");

        postOnMain(new Runnable() {
            @Override
            public void run() {
                final OnPayListener listener = AppContextHolder.getPayListener();
                if (listener != null) {
                    try {
                        listener.onPayFailed(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void notifyPayCancel() {
        LogUtil.d("--notifyPayCancel.");

        postOnMain(new Runnable() {
            @Override
            public void run() {
                final OnPayListener listener = AppContextHolder.getPayListener();
                if (listener != null) {
                    try {
                        listener.onPayCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
