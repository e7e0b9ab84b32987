package com.brivivia.example;

import android.app.Activity;
import android.os.Bundle;

import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.SDKApi;

/**
 * A host "game": it starts the SDK the way a game does, first thing in its main activity, then
 * asks the player to log in; once in, the player buys 60 元宝 for 6 元.
 */
public class HostGameActivity extends Activity {

    public static final String APP_ID = "1001";
    public static final String APP_KEY = "key-1001";
    public static final String OPEN_ID = "open-1001";
    public static final String CHANNEL_ID = "5";

    /** What the SDK told the game about the login, or null. */
    public String loginResult;
    /** What the SDK told the game about the payment, or null. */
    public String payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKApi.init(this, APP_ID, APP_KEY, OPEN_ID, CHANNEL_ID);
        SDKApi.login(this, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
                loginResult = "onLoginSuccess userId=" + userId + " token=" + token;
                // A purchase starts only after a successful login. A switch of account records the
                // result but buys nothing.
                buy();
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
                loginResult = "onSwitchAccount userId=" + userId + " token=" + token;
            }
        });
    }

    private void buy() {
        // The price is in yuan (6 means 6 元). The order id is the game's own.
        SDKApi.pay(this, new PayInfo("game-order-1", "60元宝", 6), new OnPayListener() {
            @Override
            public void onPaySuccess(String orderInfo) {
                payResult = "onPaySuccess order=" + orderInfo;
            }

            @Override
            public void onPayFailed(String msg) {
                payResult = "onPayFailed " + msg;
            }

            @Override
            public void onPayCancel() {
                payResult = "onPayCancel";
            }
        });
    }
}
