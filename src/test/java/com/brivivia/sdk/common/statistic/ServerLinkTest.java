/*
 * Checks the SDK's link to its server. Init is expected to read the control tip and code, the
 * rebate link and the filing number from the StandInServer config. Log reports are checked for the
 * common app, channel and version fields and the signed-in user's id and token. A request signed
 * under another open id must fail with 10002. CrashHandler must report a crash as logtype 2 and
 * then pass it on, and BaiduStatistics must record actions only after a valid init. Each test gets
 * a fresh server whose config is filled before initSdk.
 */
package com.brivivia.sdk.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.action.BaiduAction;
import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServerLinkTest {

    /**
     * Collects the log posts and config the SDK sends and reads, so assertions can inspect what
     * reached the server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        // These entries go in before initSdk because the first test reads them back from
        // SdkGlobalConfig right after setup.
        server.config.add("control", JsonParser.parseString("{\"tip\":\"请实名\",\"code\":1}"));
        server.config.add("other", JsonParser.parseString("{\"rebateLink\":\"https://r\"}"));
        server.config.addProperty("filingnumber", "ICP-1");
        SdkTestSupport.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
        // The saved user is static SDK state, so it is cleared to keep it out of the next test.
        UserManager.saveUserInfo(null);
    }

    /**
     * Reports are posted asynchronously, so this polls until the server holds at least count log
     * entries before any entry is read.
     */
    private void waitForLogs(final int count) {
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.logs.size() >= count;
            }
        });
    }

    @Test
    public void initLoadsConfigAndRequestsCarrySignedCommonFields() throws Exception {
        SdkGlobalConfig config = SdkGlobalConfig.getInstance();
        assertEquals("请实名", config.getControlTip());
        assertEquals(1, config.getControlCode());
        assertEquals("https://r", config.getOtherScatteredConfigInfo().getRebateLink());
        assertEquals("ICP-1", config.getFilingNumber());

        UserInfo user = new UserInfo();
        user.setUserId("42");
        user.setUserName("alice");
        user.setToken("tk-42");
        UserManager.saveUserInfo(user);
        // The user is saved first so that this report carries userid 42 and token tk-42.
        LogReporter.report(3, "E1", "boom");
        waitForLogs(1);
        JsonObject log = server.logs.get(0);
        // App id 1001 and channel 5 are the values initSdk sets up.
        assertEquals("1001", log.get("appid").getAsString());
        assertEquals("5", log.get("channelid").getAsString());
        assertEquals("3.2.65", log.get("sdkversionname").getAsString());
        assertEquals("42", log.get("userid").getAsString());
        assertEquals("boom", log.get("msg").getAsString());
        assertEquals("tk-42", server.token(log));

        // signed with another open id, the server refuses the request
        AppContextHolder.init(SdkTestSupport.APP_ID, "key-1001", "forged", "5");
        // A one-element array lets the anonymous callback write its result: 0 means no answer yet,
        // 1 means success, and any other value is the failure code.
        final int[] state = {0};
        HttpConfig.post(102, null, null, new HttpConfig.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                state[0] = 1;
            }

            @Override
            public void onFailure(int code, String msg) {
                state[0] = code;
            }
        });
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state[0] != 0;
            }
        });
        assertEquals(10002, state[0]);
        // The log count is still 1, so the refused post added no log entry.
        assertEquals(1, server.logs.size());
    }

    @Test
    public void crashIsReportedThenHandedToThePreviousHandler() {
        final List<Throwable> handed = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handed.add(e);
            }
        };
        // The handler must be installed before CrashHandler is built, because the constructor
        // keeps the current default handler in defaultHandler.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        CrashHandler handler = new CrashHandler();
        assertSame(previous, handler.defaultHandler);
        RuntimeException crash = new RuntimeException("outer", new IllegalStateException("inner"));
        // Called directly on the test thread rather than by throwing, so the test keeps running.
        handler.uncaughtException(Thread.currentThread(), crash);
        // The crash is handed on synchronously, while the report reaches the server only later.
        assertSame(crash, handed.get(0));
        waitForLogs(1);
        JsonObject log = server.logs.get(0);
        assertEquals(2, log.get("logtype").getAsInt());
        String report = log.get("msg").getAsString();
        assertTrue(report.contains("AppId=1001"));
        assertTrue(report.contains("IllegalStateException: inner"));
        // The report includes the cause chain and ends with PID= and digits; (?s) lets .* cross
        // line breaks.
        assertTrue(report.matches("(?s).*PID=\\d+$"));
    }

    @Test
    public void baiduReportsOnlyWhenStartedAndDropsRejectedPurchases() {
        // The static flag and recorded actions are reset because they outlive other tests.
        BaiduStatistics.initialized = false;
        BaiduAction.actions.clear();
        // Neither app id 0 nor an empty key starts the statistics, so the login and register
        // reports below are dropped.
        BaiduStatistics.init(RuntimeEnvironment.getApplication(), 0, "key", "5");
        BaiduStatistics.reportLogin();
        BaiduStatistics.init(RuntimeEnvironment.getApplication(), 1001, "", "5");
        BaiduStatistics.reportRegister();
        assertFalse(BaiduStatistics.isInitialized());
        assertTrue(BaiduAction.actions.isEmpty());

        BaiduStatistics.init(RuntimeEnvironment.getApplication(), 1001, "key", "5");
        assertTrue(BaiduStatistics.isInitialized());
        assertEquals(1001, BaiduAction.appId);
        BaiduStatistics.reportLogin();
        BaiduStatistics.reportRegister();
        // With a zero in either argument the purchase is dropped; only (3, 600) is recorded, as
        // purchase_money 600.
        BaiduStatistics.reportPurchase(3, 0);
        BaiduStatistics.reportPurchase(0, 600);
        BaiduStatistics.reportPurchase(3, 600);
        assertEquals("[LOGIN, REGISTER, PURCHASE {\"purchase_money\":600}]", BaiduAction.actions.toString());
    }
}
