package com.brivivia.example;

import android.app.Activity;
import android.os.Bundle;

import com.brivivia.sdk.api.SDKApi;

/**
 * A host "game": it starts the SDK the way a game does, first thing in its main activity.
 */
public class HostGameActivity extends Activity {

    public static final String APP_ID = "1001";
    public static final String APP_KEY = "key-1001";
    public static final String OPEN_ID = "open-1001";
    public static final String CHANNEL_ID = "5";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKApi.init(this, APP_ID, APP_KEY, OPEN_ID, CHANNEL_ID);
    }
}
