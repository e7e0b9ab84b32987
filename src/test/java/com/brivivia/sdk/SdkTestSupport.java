package com.brivivia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.stub.StandInServer;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in server and the SDK against it, as a game would, and waits for answers.
 */
public class SdkTestSupport {

    /**
     * The server is built with these ids and initSdk passes the same ones, so they must stay in
     * step.
     */
    public static final String APP_ID = "1001";
    public static final String OPEN_ID = "open-1001";

    /**
     * Starts a stand-in server and points the SDK at it; the caller fills its config before
     * initSdk().
     */
    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(APP_ID, OPEN_ID);
        // Set before initSdk so the SDK's first config request already reaches this server.
        RemoteApiUrls.setBaseUrl(server.getBaseUrl());
        return server;
    }

    /** Saves a new account "player" as the logged-in user. */
    public static StandInServer.Account signIn(StandInServer server) {
        StandInServer.Account account = server.addAccount("player", "pw123456");
        // Only user id and token are stored, under the JSON keys UserInfo reads.
        UserManager.saveUserInfo(new Gson().fromJson("{\"userid\":\"" + account.userId + "\",\"token\":\""
                + account.token + "\"}", UserInfo.class));
        return account;
    }

    public static Activity initSdk() {
        // setup() takes the host through create, start and resume, as a running game would be.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the config singleton outlives a test: wait for this server's config, not the last one
        SdkGlobalConfig.getInstance().setInit(false);
        // pages an earlier test left open would start the SDK's pages out of this test's sight
        for (Activity page; (page = ActivityHolder.getInstance().getCurrentActivity()) != null; ) {
            ActivityHolder.getInstance().remove(page);
        }
        SDKApi.init(host, APP_ID, "key-1001", OPEN_ID, "5");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SdkGlobalConfig.getInstance().isInit();
            }
        });
        return host;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // A deadline of 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // SDK callbacks are posted to the main looper, so each round runs them before the
                // check. The sleep gives background threads time to answer.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The condition is checked before the deadline, so one met on the last round still
                // passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
