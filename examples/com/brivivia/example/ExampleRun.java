package com.brivivia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the host game under Robolectric against the stand-in server and prints what
 * the SDK got. Run with: mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(HostGameActivity.APP_ID, HostGameActivity.OPEN_ID);
        server.config.add("control", JsonParser.parseString("{\"tip\":\"根据国家规定，游戏需实名认证\",\"code\":1}"));
        server.config.addProperty("filingnumber", "网络游戏备案 2026-0001");
        RemoteApiUrls.setBaseUrl(server.getBaseUrl());
        try {
            Robolectric.buildActivity(HostGameActivity.class).setup();
            SdkGlobalConfig config = SdkGlobalConfig.getInstance();
            waitUntil(config::isInit);
            System.out.println("SDK init: config loaded from " + server.getBaseUrl());
            System.out.println("  control tip: " + config.getControlTip() + ", code " + config.getControlCode());
            System.out.println("  filing number: " + config.getFilingNumber());
        } finally {
            server.stop();
        }
    }

    interface Condition {
        boolean holds();
    }

    static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the SDK did not answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
