/*
 * Sends a verification code and, only after the server accepts it, runs a 60-second countdown on
 * the main thread. The countdown is one Runnable that reports the seconds left, reposts itself
 * each second through NotifyDispatcher, and reports the end when the count reaches zero; cancel
 * removes it from the main handler, so a page should call cancel when it goes away.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends verification codes and counts down until another may be sent.
 */
public class PasswordPresenter extends BasePresenter {

    public interface PasswordCallback {
        void onCodeSent();

        void onCountdown(int seconds);

        void onCodeFailed(String msg);

        void onCountdownFinished();
    }

    private final PasswordCallback mCallback;
    /**
     * Seconds left; set to 60 when a code is sent and lowered by one on each tick.
     */
    private int mSeconds;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSeconds > 0) {
                // The post-decrement reports the value before lowering it: 60, 59, down to 1, then
                // the tick after 1 sees 0 and finishes.
                mCallback.onCountdown(mSeconds--);
                NotifyDispatcher.postOnMainDelayed(this, 1000);
            } else {
                mCallback.onCountdownFinished();
            }
        }
    };

    public PasswordPresenter(PasswordCallback callback) {
        mCallback = callback;
    }

    /**
     * Type 2 reset password, 3 the bound phone, 4 a new phone. For 3 and 4 the signed-in user
     * (userName, token) goes with every request's common params.
     */
    public void sendCode(String userName, String token, String phone, int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("type", type);
        HttpConfig.post(RemoteApiUrls.API_SEND_CODE, params, null, new HttpConfig.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                mCallback.onCodeSent();
                mSeconds = 60;
                // Running the tick at once reports 60 right away instead of a second later.
                mTick.run();
            }

            @Override
            public void onFailure(int state, String msg) {
                mCallback.onCodeFailed(msg);
            }
        });
    }

    /**
     * Stops the countdown.
     */
    public void cancel() {
        NotifyDispatcher.mainHandler.removeCallbacks(mTick);
    }
}
