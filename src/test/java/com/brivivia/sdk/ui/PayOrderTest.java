/*
 * Robolectric tests that run PayOrderActivity, the step between the SDK's pay call and the payment
 * page, against a StandInServer. Each test first calls start, which boots the server and SDK and
 * signs alice in. pay then hands the intent from PayUtil.startPay to a fresh PayOrderActivity and
 * waits until it finishes or opens a page. Coin payments finish at once, while H5 and QR payments
 * go through payOn, which runs the opened page and feeds its result back. Outcomes are judged by
 * the pay_result extra and the server's orders, and tearDown stops the server after each test.
 */
package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.common.statistic.PayStatistics;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.ui.activity.H5PayActivity;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;
import com.brivivia.sdk.ui.activity.ScanQRCodeActivity;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private StandInServer server;
    /**
     * The signed-in account; tests change gold and idNumber on it directly, and the server's
     * checks then use those values.
     */
    private StandInServer.Account alice;
    private Activity host;

    /**
     * Boots the server and adds the optional config under the gamecloud key before the SDK starts.
     * It then creates alice with 100 gold and saves her id, name and token as the current user, so
     * payments run as her.
     */
    private void start(String config) throws Exception {
        server = SdkTestSupport.startServer();
        if (config != null) {
            server.config.add("gamecloud", JsonParser.parseString(config));
        }
        host = SdkTestSupport.initSdk();
        alice = server.addAccount("alice", "pw");
        alice.gold = 100;
        UserInfo user = new UserInfo();
        user.setUserId(alice.userId);
        user.setUserName(alice.userName);
        user.setToken(alice.token);
        UserManager.saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Pays as the pay page does and runs PayOrderActivity until it finishes or opens a page. */
    private PayOrderActivity pay(int type, PayInfo info) {
        // startPay must accept the order and ask the host for request code 16; next pops that
        // start so later peeks see only newer pages.
        assertTrue(PayUtil.startPay(host, type, 1, info));
        Intent intent = next(host, 16);
        PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // Either condition ends the wait: coin payments finish the page, while H5 and QR payments
        // leave it open with a pay page started.
        SdkTestSupport.waitFor(() -> page.isFinishing() || shadowOf(page).peekNextStartedActivity() != null);
        return page;
    }

    /** The page the activity started for result (taken off Robolectric's lists). */
    private static Intent next(Activity activity, int requestCode) {
        // Here 16 is the host opening PayOrderActivity and 17 is PayOrderActivity opening the pay
        // page; a wrong code fails the test before the intent is used.
        assertEquals(requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Control page opened and result 4. */
    private OnlineControlActivity refused(PayOrderActivity page) {
        assertEquals(4, result(page).getIntExtra("pay_result", 0));
        return Robolectric.buildActivity(OnlineControlActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static Intent result(Activity page) {
        assertTrue(page.isFinishing());
        return shadowOf(page).getResultIntent();
    }

    /** Opens the pay page PayOrderActivity started, runs it as given, and hands its result back. */
    private <T extends Activity> T payOn(PayOrderActivity page, Class<T> type, java.util.function.Consumer<T> user) {
        Intent intent = next(page, 17);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T pay = Robolectric.buildActivity(type, intent).setup().get();
        user.accept(pay);
        // Passes the pay page's own result code and intent back to PayOrderActivity, as the system
        // would on return, so it can finish with its result.
        shadowOf(page).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return pay;
    }

    /** Lets the pay page poll every 2 s until it finishes. */
    private static void pollUntilDone(Activity pay) {
        SdkTestSupport.waitFor(() -> {
            // Each round moves the main looper's clock 2 s ahead so the next scheduled poll runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return pay.isFinishing();
        });
    }

    @Test
    public void coinPaymentMovesTheBalanceOrFails() throws Exception {
        start(null);
        // Type 34 pays from gold: 100 - 60 leaves 40, and the recorded ad money is 6000, the 60
        // times 100.
        Intent ok = result(pay(34, new PayInfo("cp1", "60元宝", 60)));
        assertEquals(1, ok.getIntExtra("pay_result", 0));
        assertEquals(40, alice.gold, 0.001);
        assertEquals(6000, PayUtil.getAdMoney());
        assertTrue(server.orders.get(ok.getStringExtra("pay_outorderid")).paidOn != null);

        // The second 60 exceeds the 40 left, so result 2 carries the balance message and gold
        // stays 40.
        Intent poor = result(pay(34, new PayInfo("cp2", "60元宝", 60)));
        assertEquals(2, poor.getIntExtra("pay_result", 0));
        assertEquals("余额不足，请充值后再试", poor.getStringExtra("pay_msg"));
        assertEquals(40, alice.gold, 0.001);
    }

    @Test
    public void h5PaymentPollsTwiceThenSucceedsOnceMarkedPaid() throws Exception {
        start(null);
        PayOrderActivity page = pay(38, new PayInfo("cp1", "6元宝", 6));
        H5PayActivity h5 = payOn(page, H5PayActivity.class, p -> {
            assertTrue(shadowOf(p).getNextStartedActivity().getDataString().startsWith("weixin://wap/pay"));
            pollUntilDone(p);
            // Left unpaid, the page queries twice and gives up, so the order ends with result 2.
            assertEquals(2, H5PayActivity.getQueryCount());
        });
        assertEquals(2, result(page).getIntExtra("pay_result", 0));
        assertEquals("未完成支付", result(page).getStringExtra("pay_msg"));

        page = pay(38, new PayInfo("cp1", "6元宝", 6));
        payOn(page, H5PayActivity.class, p -> {
            assertNotNull(shadowOf(p).getNextStartedActivity());
            // Marking the order paid on the server lets the polling end in result 1.
            server.markPaid(p.orderId);
            pollUntilDone(p);
        });
        assertEquals(1, result(page).getIntExtra("pay_result", 0));
        // The paid order's id equals the first attempt's, so both cp1 attempts share one server
        // order.
        assertEquals(h5.orderId, result(page).getStringExtra("pay_outorderid"));
        // the paid order, ordered again, succeeds at once
        page = pay(38, new PayInfo("cp1", "6元宝", 6));
        assertEquals(1, result(page).getIntExtra("pay_result", 0));

        // Type 32 without cloud-game config loads the Alipay cashier URL for the order in the
        // page's WebView; two BACK presses, the first only warning, close it with result 3.
        page = pay(32, new PayInfo("cp2", "6元宝", 6));
        payOn(page, H5PayActivity.class, p -> {
            assertEquals("https://cashier.example/alipay?orderid=" + p.orderId, shadowOf(p.webView).getLastLoadedUrl());
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出本次支付", ShadowToast.getTextOfLatestToast());
            p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(p.isFinishing());
        });
        assertEquals(3, result(page).getIntExtra("pay_result", 0));
    }

    @Test
    public void cloudGamePaysByQrCode() throws Exception {
        // With cloudGame set to 1, type 32 opens ScanQRCodeActivity instead of the WebView page.
        start("{\"cloudGame\":1}");
        PayOrderActivity page = pay(32, new PayInfo("cp1", "6元宝", 6));
        payOn(page, ScanQRCodeActivity.class, p -> {
            assertEquals("支付宝", ((TextView) p.findViewById(ResIds.id.tv_pay_type)).getText().toString());
            assertEquals("6.00元", ((TextView) p.findViewById(ResIds.id.tv_money)).getText().toString());
            assertNotNull(((ImageView) p.findViewById(ResIds.id.iv_qrcode)).getDrawable());
            server.markPaid(ScanQRCodeActivity.getOrderId());
            pollUntilDone(p);
        });
        assertEquals(1, result(page).getIntExtra("pay_result", 0));
    }

    @Test
    public void leftPaymentsStartAndPollNoMore() throws Exception {
        start("{\"cloudGame\":1}");
        // two BACK presses during the pay delay end the payment, and its pay page never opens
        PayStatistics.orderDelayEnabled = true;
        try {
            assertTrue(PayUtil.startPay(host, 32, 1, new PayInfo("cp1", "6元宝", 6)));
            PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, next(host, 16)).setup().get();
            SdkTestSupport.waitFor(() -> page.payPresenter != null);
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            page.progressDialog.dispatchKeyEvent(back);
            page.progressDialog.dispatchKeyEvent(back);
            assertEquals(2, result(page).getIntExtra("pay_result", 0));
            // Moving the clock 2 s shows that the delayed step never opens a pay page after the
            // payment ended.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(page).peekNextStartedActivity());
        } finally {
            PayStatistics.orderDelayEnabled = false;
        }

        // the QR page, closed unpaid, stops asking for the result
        Intent intent = next(pay(32, new PayInfo("cp2", "6元宝", 6)), 17);
        ActivityController<ScanQRCodeActivity> qr = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup();
        qr.pause().stop().destroy();
        // Counts requests so far; 5 s of looper time, 200 ms of real time for other threads and a
        // final idle must add none.
        int asked = server.requests.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void refusedOrdersEndWithTheirResult() throws Exception {
        start(null);
        // An 18-character id number whose middle 8 digits are the birth date five years ago,
        // yyyy-MM-dd with the dashes dropped; under 8, so type 33 is refused.
        alice.idNumber = "110101" + LocalDate.now().minusYears(5).toString().replace("-", "") + "0011";
        OnlineControlActivity control = refused(pay(33, new PayInfo("cp1", "6元宝", 6)));
        assertEquals("根据防沉迷规定，未满8周岁的用户不能充值", control.messageView.getText().toString());

        alice.idNumber = "110101" + LocalDate.now().minusYears(12).toString().replace("-", "") + "0011";
        // At age 12, a single payment of 60 is over the 50 cap.
        assertEquals("根据防沉迷规定，您单次充值不能超过50元",
                refused(pay(34, new PayInfo("cp2", "元宝", 60))).messageView.getText().toString());
        assertTrue(server.orders.isEmpty());
        alice.gold = 300;
        // Four payments of 50 each succeed, 200 in total, taking gold from 300 to 100.
        for (int i = 0; i < 4; i++) {
            assertEquals(1, result(pay(34, new PayInfo("m" + i, "元宝", 50))).getIntExtra("pay_result", 0));
        }
        // A fifth payment of only 10 would pass 200 for the month and is refused, so gold stays at
        // 100.
        assertEquals("根据防沉迷规定，您本月充值不能超过200元",
                refused(pay(34, new PayInfo("m4", "元宝", 10))).messageView.getText().toString());
        assertEquals(100, alice.gold, 0.001);

        // m0 is an order id already paid above; paying it again with another amount gives result
        // 5, and a null PayInfo is still accepted by startPay but ends with result 2.
        assertEquals(5, result(pay(34, new PayInfo("m0", "元宝", 20))).getIntExtra("pay_result", 0));
        assertEquals(2, result(pay(34, null)).getIntExtra("pay_result", 0));
    }
}
