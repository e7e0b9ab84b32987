/*
 * Drives the SDK end to end under Robolectric. A local StandInServer answers the SDK's requests.
 * The host game calls init and login in its onCreate, and each page the SDK starts is built by
 * hand from the intent it queued, then filled in and clicked. The steps follow the flow in order:
 * config, register, real-name form, login callback, pay page, order page and result dialog.
 * Between steps, waitUntil runs the main looper until the next state appears. Each step prints
 * what it produced, read from SdkGlobalConfig, the pages' views, the game's result fields and the
 * server's account.
 */
package com.brivivia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.ui.activity.IdentityCollectActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The start: runs the host game under Robolectric against the stand-in server and prints what
 * the SDK got: init, login, then a payment with gold coins.
 * Run with: mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Built with the same app and open ids that HostGameActivity passes to SDKApi.init.
        StandInServer server = new StandInServer(HostGameActivity.APP_ID, HostGameActivity.OPEN_ID);
        // Filled before the game starts, so the values are in place when SDKApi.init loads the
        // config.
        server.config.add("control", JsonParser.parseString("{\"tip\":\"根据国家规定，游戏需实名认证\",\"desc\":\"实名信息仅用于防沉迷验证\",\"name\":\"请完成实名认证后进入游戏\",\"code\":1}"));
        server.config.addProperty("filingnumber", "网络游戏备案 2026-0001");
        // This must come before the activity is built, because its onCreate runs SDKApi.init,
        // which starts SdkConfigTask.load.
        RemoteApiUrls.setBaseUrl(server.getBaseUrl());
        try {
            // setup() runs onCreate, so init and login have both been called when it returns;
            // login queued the LoginActivity intent read below.
            HostGameActivity game = Robolectric.buildActivity(HostGameActivity.class).setup().get();
            SdkGlobalConfig config = SdkGlobalConfig.getInstance();
            // The flag is polled rather than read once, and the main looper runs between checks.
            waitUntil(config::isInit);
            System.out.println("SDK init: config loaded from " + server.getBaseUrl());
            System.out.println("  control tip: " + config.getControlTip() + ", code " + config.getControlCode());
            System.out.println("  filing number: " + config.getFilingNumber());

            // the game called SDKApi.login: a first start shows the register page
            Intent opened = shadowOf(game).getNextStartedActivity();
            // Robolectric records started activities without launching them, so the page is built
            // from the queued intent to keep its extras.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
            View page = login.registerFragment.getView();
            ((TextView) page.findViewById(ResIds.id.et_account)).setText("player01");
            ((TextView) page.findViewById(ResIds.id.et_password)).setText("pass1234");
            page.findViewById(ResIds.id.btn_submit).performClick();
            System.out.println("Register page: registering player01");
            // The login page finishing is what marks the registration as answered.
            waitUntil(login::isFinishing);
            // the player tops up 100 gold coins on the platform
            server.accountNamed("player01").gold = 100;

            // control code 1: the new, unverified user is asked for a real name first
            Intent realName = shadowOf(login).getNextStartedActivity();
            // The controller is kept so the page can be taken through pause, stop and destroy
            // after it submits.
            ActivityController<IdentityCollectActivity> controller =
                    Robolectric.buildActivity(IdentityCollectActivity.class, realName).setup();
            IdentityCollectActivity form = controller.get();
            // loginResult is printed here to show whether the game has heard of the login before
            // the real-name step.
            System.out.println("Real-name page: " + form.tipText.getText() + "; login callback so far: " + game.loginResult);
            form.nameEditText.setText("张三");
            form.idNumberEditText.setText("11010519491231002X");
            form.submitButton.performClick();
            waitUntil(form::isFinishing);
            controller.pause().stop().destroy();
            // onLoginSuccess sets loginResult and calls buy(), which starts PayActivity; that
            // becomes the game's next started activity, read below.
            waitUntil(() -> game.loginResult != null);
            System.out.println("Login callback: " + game.loginResult);

            // the game called SDKApi.pay: the pay page shows the order and the balances
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            // The order details are read only once the scroll view is visible.
            waitUntil(() -> pay.scrollView.getVisibility() == View.VISIBLE);
            System.out.println("Pay page: " + pay.amountText.getText() + ", user " + pay.userIdText.getText()
                    + ", gold " + pay.goldBalanceText.getText() + ", default channel " + pay.payMethodName.getText());
            // The channel list is expanded before the gold row is clicked, in the order a player
            // would tap them.
            pay.expandButton.performClick();
            pay.goldRow.performClick();
            System.out.println("Pay page: picked gold coins (" + pay.goldCheck.isChecked() + "), to pay " + pay.priceText.getText());
            pay.payButton.performClick();
            Intent paying = shadowOf(pay).getNextStartedActivity();
            PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, paying).setup().get();
            waitUntil(order::isFinishing);
            // Robolectric does not pass results back between activities, so the order page's
            // result intent is handed to the pay page by hand as RESULT_OK.
            shadowOf(pay).receiveResult(paying, Activity.RESULT_OK, shadowOf(order).getResultIntent());
            // This takes the latest dialog shown, which the cast treats as the recharge result.
            RechargeResultDialog result = (RechargeResultDialog) ShadowDialog.getLatestDialog();
            waitUntil(() -> game.payResult != null);
            // Server gold started at the 100 set above, so what is left shows what the payment
            // took.
            System.out.println("Result dialog: " + (result.successLayout.getVisibility() == View.VISIBLE ? "充值成功" : "未完成")
                    + "; gold left on the server: " + server.accountNamed("player01").gold);
            System.out.println("Pay callback: " + game.payResult);
        } finally {
            // Runs whether or not the steps got through, including when waitUntil throws.
            server.stop();
        }
    }

    /**
     * Polls the condition for up to 10 s (10000 ms from now) and checks before each pass, so a
     * condition that is already true returns at once. Each pass runs the tasks queued on the main
     * looper, where posted callbacks run, then sleeps 10 ms so other threads can progress. Past
     * the deadline it fails with an AssertionError.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the SDK did not answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
