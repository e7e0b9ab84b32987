/*
 * Runs under Robolectric and checks that NotifyDispatcher posts its login and pay callbacks to the
 * main looper instead of calling them on the caller's thread. Each call appends a line to a shared
 * list; the test checks nothing has run until the looper is idled, then checks the order and the
 * thread. It also checks the settings flags left after a login, and what happens when a listener
 * is cleared while its task is still queued.
 */
package com.brivivia.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.common.utils.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyDispatcherTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void deliversLoginAndPayResultsOnTheMainLooper() throws Exception {
        // Settings storage needs the framework set up with the test application.
        FwManager.init(RuntimeEnvironment.getApplication());
        // Starts in the logged-out state so the test can see the login notification clear it.
        SdkSettings.getDefaultInstance().setUserLogout(true);
        AppContextHolder.setLoginListener(new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
                // Records the thread's name, so the test can tell which thread ran the callback.
                calls.add("login " + userId + " " + token + " " + Thread.currentThread().getName());
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
                calls.add("switch " + userId);
            }
        });
        AppContextHolder.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String orderInfo) {
                calls.add("paid " + orderInfo);
            }

            @Override
            public void onPayFailed(String msg) {
                calls.add("failed " + msg);
            }

            @Override
            public void onPayCancel() {
                calls.add("cancel");
            }
        });
        // A login from another thread still has to run on the main thread.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                NotifyDispatcher.notifyLogin("1", "tk", false);
            }
        });
        worker.start();
        // Joining makes sure the worker's post is queued before the calls below, so it comes
        // first.
        worker.join();
        NotifyDispatcher.notifyLogin("2", "tk2", true);
        NotifyDispatcher.notifyPaySuccess("o1");
        NotifyDispatcher.notifyPayFailed("no");
        NotifyDispatcher.notifyPayCancel();
        // Nothing has run yet: every notification is only queued until the main looper runs.
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that the login posted from the worker ran on the main looper thread.
        assertEquals("login 1 tk " + Looper.getMainLooper().getThread().getName(), calls.get(0));
        // The true flag routes this login to onSwitchAccount instead of onLoginSuccess.
        assertEquals("switch 2", calls.get(1));
        assertEquals("paid o1", calls.get(2));
        assertEquals("failed no", calls.get(3));
        assertEquals("cancel", calls.get(4));
        // After the queue runs, the login has turned auto-login on and cleared the logout flag.
        assertTrue(SdkSettings.getDefaultInstance().isUserAutoLogin());
        assertTrue(!SdkSettings.getDefaultInstance().isUserLogout());

        // a listener that is null when the task runs is skipped
        NotifyDispatcher.notifyPaySuccess("o2");
        // Clearing the listeners after posting shows the listener is read when the task runs, not
        // when it is posted.
        AppContextHolder.setPayListener(null);
        AppContextHolder.setLoginListener(null);
        NotifyDispatcher.notifyLogin("3", "tk3", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Still five: neither queued notification reached a listener.
        assertEquals(5, calls.size());
    }
}
