/*
 * Robolectric tests of PayActivity, the page SDKApi.pay opens, run against a StandInServer with
 * alice signed in. open starts a payment under a fresh cp id, with a listener that logs each
 * callback into heard. settle then waits until the page shows its content and has closed its
 * loading dialog. A payment goes on to runOrder, which runs the PayOrderActivity started with
 * request 16, and to result, which returns its outcome to the page and waits for
 * RechargeResultDialog to finish querying. Tests check the texts, checks and prices the page
 * shows, the balances on the server and the exact history in heard.
 */
package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.CouponChooseActivity;
import com.brivivia.sdk.ui.activity.GetRebateTipActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    private StandInServer server;
    private StandInServer.Account alice;
    private Activity host;
    /**
     * Each listener callback appends one entry ending in ';', so a test can compare the whole
     * history, order included.
     */
    private final StringBuilder heard = new StringBuilder();
    /**
     * Counts open calls so each payment gets its own cp id: cp1, cp2 and so on.
     */
    private int orders;

    /** Starts the SDK with the config and signs alice in with her balances. */
    private void start(String config, double gold, double ticket) throws Exception {
        server = SdkTestSupport.startServer();
        if (config != null) {
            // Each top-level key of the config JSON becomes its own server config entry, so one
            // test can set other, closepay and btgoapp together.
            JsonParser.parseString(config).getAsJsonObject().entrySet().forEach(e -> server.config.add(e.getKey(), e.getValue()));
        }
        host = SdkTestSupport.initSdk();
        alice = server.addAccount("alice", "pw");
        alice.gold = gold;
        alice.ticket = ticket;
        signIn();
        // Clears the remembered pay type; with 0 the page in the first test selects Alipay, and
        // tests that need another type set it after start.
        SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(0);
    }

    private void signIn() {
        // Builds the client's user from alice's current balances, so a test that changes them must
        // sign in again before opening the page, as the channel test does.
        UserManager.saveUserInfo(UserInfo.fromGsonString("{\"userid\":\"" + alice.userId + "\",\"username\":\"alice\",\"token\":\""
                + alice.token + "\",\"coin\":" + alice.gold + ",\"dianquan\":" + alice.ticket + ",\"blackcoin\":"
                + alice.blackGold + ",\"welfare_coin\":" + alice.welfare + "}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game pays: opens the pay page and waits for its price. */
    private PayActivity open(double money) {
        SDKApi.pay(host, new PayInfo("cp" + (++orders), "元宝", money), new OnPayListener() {
            @Override
            public void onPaySuccess(String orderInfo) {
                heard.append("success ").append(orderInfo).append(';');
            }

            @Override
            public void onPayFailed(String msg) {
                heard.append("failed ").append(msg).append(';');
            }

            @Override
            public void onPayCancel() {
                heard.append("cancel;");
            }
        });
        PayActivity page = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle(page);
        return page;
    }

    private static void settle(PayActivity page) {
        // Ready once the scroll view shows and the loading dialog is closed; tests call it again
        // after anything that makes the page reload, such as a coupon choice or a row switch.
        SdkTestSupport.waitFor(() -> page.scrollView.getVisibility() == View.VISIBLE && !page.loadingDialog.isShowing());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The page the activity started for result. */
    private static Intent next(Activity activity, int requestCode) {
        assertEquals(requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the payment the page started until it finishes or opens the outside pay page. */
    private static PayOrderActivity runOrder(PayActivity page) {
        // The page starts PayOrderActivity for request code 16; the wait ends when it finishes, as
        // gold payments do, or when it opens an outside page.
        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, next(page, 16)).setup().get();
        SdkTestSupport.waitFor(() -> order.isFinishing() || shadowOf(order).peekNextStartedActivity() != null);
        return order;
    }

    /** Hands the result to the page and waits for the result dialog's query. */
    private static RechargeResultDialog result(PayActivity page, PayOrderActivity order, Intent data) {
        // Delivers RESULT_OK with the given data, so a test may pass the order's real result or
        // one of its own, as the failure test does.
        shadowOf(page).receiveResult(order.getIntent(), Activity.RESULT_OK, data);
        RechargeResultDialog dialog = (RechargeResultDialog) ShadowDialog.getLatestDialog();
        // The dialog then queries the server; the wait ends once querying is false, so layouts and
        // listener calls reflect that answer.
        SdkTestSupport.waitFor(() -> !dialog.querying);
        return dialog;
    }

    private static void chooseCoupon(PayActivity page, int row) {
        page.couponText.performClick();
        // Tapping the coupon line opens CouponChooseActivity for request code 32; waiting for more
        // than two rows lets its list load before a row is tapped, and its result then goes back
        // to the page.
        CouponChooseActivity chooser = Robolectric.buildActivity(CouponChooseActivity.class, next(page, 32)).setup().get();
        SdkTestSupport.waitFor(() -> chooser.listLayout.getChildCount() > 2);
        chooser.listLayout.getChildAt(row).performClick();
        shadowOf(page).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle(page);
    }

    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String openedUrl() {
        // Pops the next activity started through the application context, which the tests use for
        // recharge and download links.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void coinPaymentCompletesAndTheGameHearsSuccess() throws Exception {
        start(null, 100, 5);
        server.payRemark = "首充双倍";
        PayActivity page = open(60);
        assertEquals("60元", text(page.amountText));
        assertEquals("首充双倍", text(page.remarkText));
        assertEquals(alice.userId, text(page.userIdText));
        assertEquals("(余额：100)", text(page.goldBalanceText));
        assertEquals("(余额：5)", text(page.ticketBalanceText));
        // With the remembered type reset, Alipay is selected by default.
        assertEquals("支付宝", text(page.payMethodName));
        assertTrue(page.alipayCheck.isChecked());

        page.expandButton.performClick();
        assertEquals(View.VISIBLE, page.expandedPanel.getVisibility());
        page.goldRow.performClick();
        assertEquals("60金币", text(page.priceText));
        page.payButton.performClick();
        // Pressing pay stores 34, gold's type, as the last one used.
        assertEquals(34, SdkSettings.getDefaultInstance().getPayTypeWhenClickPayNow());
        // BACK is refused while paying
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("正在支付中，请稍候...", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        PayOrderActivity order = runOrder(page);
        // Passes the order's own result back, so the dialog shows success after its query.
        RechargeResultDialog dialog = result(page, order, shadowOf(order).getResultIntent());
        assertEquals(View.VISIBLE, dialog.successLayout.getVisibility());
        // A plain order shows no rebate button; payRebateOrder shows one once the server marks the
        // order.
        assertEquals(View.GONE, dialog.rebateButton.getVisibility());
        String orderId = PayUtil.getOutOrderId();
        // The game's listener gets success with the out order id that PayUtil holds.
        SdkTestSupport.waitFor(() -> heard.toString().equals("success " + orderId + ";"));
        assertEquals(40, alice.gold, 0.001);
        // After the result the page reloads and shows the server's new balance: 100 - 60 = 40.
        settle(page);
        assertEquals("(余额：40)", text(page.goldBalanceText));
        dialog.closeIcon.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void channelFollowsTheLastTypeAndShortBalancesAreRefused() throws Exception {
        // closepay lists 32, which closes Alipay; gold 1 and tickets 3 are both short of the 6
        // paid below.
        start("{\"other\":{\"flbPaySwitch\":1},\"closepay\":[32]}", 1, 3);
        alice.blackGold = 1;
        alice.welfare = 1;
        signIn();
        // 39 is remembered as the last type, so the page opens with tickets selected.
        SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(39);
        PayActivity page = open(6);
        assertEquals("点券", text(page.payMethodName));
        assertTrue(page.ticketCheck.isChecked());

        page.payButton.performClick();
        // With too few tickets, the pay button asks first; the dialog's positive button opens the
        // ticket recharge page.
        clickDialogButton(ResIds.id.btn_dialog_positive);
        assertTrue(openedUrl().endsWith("/html/recharge.html?type=ticket"));
        page.goldRow.performClick();
        page.payButton.performClick();
        clickDialogButton(ResIds.id.btn_dialog_positive);
        assertTrue(openedUrl().endsWith("/html/recharge.html?type=gold"));
        // Black gold and welfare coin are 1 each and are refused with a toast instead of a
        // recharge dialog.
        page.blackGoldRow.performClick();
        page.payButton.performClick();
        assertEquals("您当前的黑金不足，无法进行支付", ShadowToast.getTextOfLatestToast());
        page.subsidyCheckRow.performClick();
        page.payButton.performClick();
        assertEquals("您当前的福利币不足，无法进行支付", ShadowToast.getTextOfLatestToast());

        // an unusable last type (gold, now 0) falls back to WeChat since Alipay is closed
        alice.gold = 0;
        signIn();
        SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(34);
        page = open(6);
        assertTrue(page.wechatCheck.isChecked());
        // The fallback is also stored, replacing 34 with WeChat's 33.
        assertEquals(33, SdkSettings.getDefaultInstance().getPayTypeWhenClickPayNow());
    }

    @Test
    public void couponsRepriceAndACoinWhoseSwitchIsOffDropsThem() throws Exception {
        // Of the two coupons, only the 5-1 one fits a payment of 6; the 50-10 one needs 50.
        start("{\"other\":{\"jbCouponSwitch\":1}}", 100, 100);
        StandInServer.Coupon coupon = server.addCoupon(alice, 5, 1);
        server.addCoupon(alice, 50, 10);
        PayActivity page = open(6);
        assertEquals("满5减1代金券", text(page.couponText));
        // The page picks that coupon itself: 6 - 1 = 5.
        assertEquals("5元", text(page.priceText));

        // Row 1 takes the coupon off, so the price goes back to 6 with one usable coupon counted;
        // row 2 puts the 5-1 coupon on again.
        chooseCoupon(page, 1);
        assertEquals("有 1 张可用代金券", text(page.couponText));
        assertEquals("6元", text(page.priceText));
        chooseCoupon(page, 2);
        assertEquals("5元", text(page.priceText));

        // Switching to tickets drops the coupon with a toast and prices the full 6 in tickets.
        page.ticketRow.performClick();
        settle(page);
        assertEquals("点券支付不可使用代金券", ShadowToast.getTextOfLatestToast());
        assertEquals("6点券", text(page.priceText));

        // Back on gold, the coupon must be chosen again; paying 5 leaves 95 and the server marks
        // the coupon used.
        page.goldRow.performClick();
        chooseCoupon(page, 2);
        assertEquals("5金币", text(page.priceText));
        page.payButton.performClick();
        PayOrderActivity order = runOrder(page);
        result(page, order, shadowOf(order).getResultIntent());
        assertEquals(95, alice.gold, 0.001);
        assertTrue(coupon.used);
    }

    @Test
    public void subsidyRepricesAndBlocksCoinsWhenItCannotStack() throws Exception {
        // With subsidyOverlaySwitch at 0, the subsidy of 2 off and the 5-1 coupon are not
        // combined.
        start("{\"other\":{\"subsidyOverlaySwitch\":0}}", 100, 0);
        server.addCoupon(alice, 5, 1);
        server.subsidy = JsonParser.parseString("{\"name\":\"限时补贴\",\"desc\":\"立减2元\",\"tips\":\"每单可减\",\"off\":2}").getAsJsonObject();
        PayActivity page = open(6);
        assertEquals(View.VISIBLE, page.subsidyLayout.getVisibility());
        assertEquals("限时补贴", text(page.subsidyTitle));
        // Before the subsidy is switched on, the coupon alone sets the price: 6 - 1 = 5.
        assertEquals("5元", text(page.priceText));

        page.subsidySwitch.performClick();
        settle(page);
        assertEquals("限时补贴不可用代金券", text(page.couponText));
        // Switched on, the subsidy replaces the coupon: 6 - 2 = 4, and gold can no longer be
        // chosen.
        assertEquals("4元", text(page.priceText));
        assertFalse(page.goldRow.isEnabled());
        assertEquals(View.GONE, page.goldCheck.getVisibility());
    }

    @Test
    public void failedResultLeadsToServiceAndCancelAsksFirst() throws Exception {
        start(null, 0, 0);
        PayActivity page = open(6);
        page.confirmButton.performClick();
        // the payment app says paid, the server does not
        RechargeResultDialog dialog = result(page, runOrder(page), new Intent().putExtra("pay_result", 1)
                .putExtra("pay_outorderid", PayUtil.getOutOrderId()));
        // The dialog goes by the server's answer rather than the extra, so it shows failure and
        // the game hears failed.
        assertEquals(View.VISIBLE, dialog.failureLayout.getVisibility());
        assertEquals("未完成支付", text(dialog.failureText));
        SdkTestSupport.waitFor(() -> heard.toString().equals("failed 未完成支付;"));
        // keys other than BACK leave the result open
        dialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
        // Clears earlier starts so the next pop is the service page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.serviceButton.performClick();
        assertEquals(SdkServiceCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Opening the service page also finishes the pay page.
        assertTrue(page.isFinishing());

        page = open(6);
        page.cancelIcon.performClick();
        // The cancel icon asks first, and the positive button closes only the dialog.
        clickDialogButton(ResIds.id.btn_dialog_positive);
        page.cancelIcon.performClick();
        clickDialogButton(ResIds.id.btn_dialog_negative);
        assertTrue(page.isFinishing());
        SdkTestSupport.waitFor(() -> heard.toString().endsWith("cancel;"));
        // staying is no cancel, and leaving is one
        assertEquals("failed 未完成支付;cancel;", heard.toString());
    }

    /** Pays 6 gold coins for an order the server marks as a rebate order: the tip page it opens. */
    private GetRebateTipActivity payRebateOrder() {
        // 34 preselects gold, so the 6 is paid from alice's balance without an outside page.
        SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(34);
        PayActivity page = open(6);
        page.payButton.performClick();
        PayOrderActivity order = runOrder(page);
        // The server marks the order as a rebate order before the result goes back, so the
        // dialog's query sees it.
        server.orders.get(shadowOf(order).getResultIntent().getStringExtra("pay_outorderid")).rebate = true;
        RechargeResultDialog dialog = result(page, order, shadowOf(order).getResultIntent());
        assertEquals(View.VISIBLE, dialog.rebateButton.getVisibility());
        assertEquals("申请返利", text(dialog.rebateButton));
        // The tip page is started through the application context; the wait catches that start.
        SdkTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GetRebateTipActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GetRebateTipActivity.class, next).setup().get();
    }

    @Test
    public void rebateOrderOpensTheTipWhichFollowsWhetherTheLinkCanOpen() throws Exception {
        start("{\"other\":{\"rebateTipWithLink\":\"<b>去看返利</b>\",\"rebateTipDefault\":\"下载盒子看返利\","
                + "\"rebateLink\":\"https://rebate.example/list\"},\"btgoapp\":{\"appId\":77,\"downloadUrl\":\"https://box.example/dl\"}}", 100, 0);
        Application app = RuntimeEnvironment.getApplication();
        // No app resolves the rebate link yet, so the tip uses rebateTipDefault and its button
        // opens downloadUrl with appid=77 added, then finishes.
        GetRebateTipActivity tip = payRebateOrder();
        assertEquals("下载盒子看返利", tip.tipView.getText().toString());
        assertEquals(app.getString(ResIds.string.rebate_btn_default), tip.confirmButton.getText().toString());
        tip.confirmButton.performClick();
        assertEquals("https://box.example/dl?appid=77", openedUrl());
        assertTrue(tip.isFinishing());

        // Registering an activity for ACTION_VIEW on the rebate link makes it resolvable.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://rebate.example/list")), browser);
        tip = payRebateOrder();
        // Now rebateTipWithLink is shown without its b tags, and the button opens the link from
        // the tip page itself.
        assertEquals("去看返利", tip.tipView.getText().toString());
        assertEquals(app.getString(ResIds.string.rebate_btn_open), tip.confirmButton.getText().toString());
        tip.confirmButton.performClick();
        assertEquals("https://rebate.example/list", shadowOf(tip).getNextStartedActivity().getDataString());

        tip = payRebateOrder();
        // Cancel just finishes the tip page.
        tip.cancelButton.performClick();
        assertTrue(tip.isFinishing());
    }
}
