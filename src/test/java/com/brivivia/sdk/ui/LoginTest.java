/*
 * Walks the login flow as the game sees it. open() calls SDKApi.login with a listener that records
 * each callback in calls, then builds LoginActivity from the intent that the call started on the
 * host. Tests fill in fields on the activity's fragments, click, idle the main looper, and wait
 * for toasts or callbacks. Account state is checked on the StandInServer. init must run before
 * open because it sets host. setUp clears the cached settings, the saved user and
 * SDKApi.sIsLogining so static state from earlier tests does not leak in.
 */
package com.brivivia.sdk.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.helper.FloatViewHelper;
import com.brivivia.sdk.common.helper.GuestHelper;
import com.brivivia.sdk.common.user.LoginHistory;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.IdentityCollectActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.fragment.ForgotFragment;
import com.brivivia.sdk.ui.fragment.ResetPasswordFragment;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Callbacks in arrival order, each as login or switch followed by the user id and token.
     */
    private final List<String> calls = new ArrayList<>();
    private StandInServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        SdkSettings.instance = null;
        UserManager.saveUserInfo(null);
        // Reset so each test's login call starts from a not-logging-in state.
        SDKApi.sIsLogining = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void init(String control) {
        if (control != null) {
            // An optional control block goes into the config before initSdk, so init reads it.
            server.config.add("control", JsonParser.parseString(control));
        }
        host = SdkTestSupport.initSdk();
    }

    /** The game calls login; the login screen it opens. */
    private LoginActivity open() {
        SDKApi.login(host, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
                calls.add("login " + userId + " " + token);
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
                calls.add("switch " + userId + " " + token);
            }
        });
        // The intent SDKApi.login started from the host becomes the screen under test.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static TextView view(Fragment page, int id) {
        return (TextView) page.getView().findViewById(id);
    }

    private static void click(Fragment page, int id) {
        view(page, id).performClick();
        idle();
    }

    private static boolean shown(Fragment page) {
        // The login pages are told apart by isHidden rather than by being attached or detached.
        return !page.isHidden();
    }

    private void waitCalls(final int n) {
        SdkTestSupport.waitFor(() -> calls.size() >= n);
    }

    private static void waitToast(final String text) {
        // Requests complete off the main thread, so this polls for the toast and then idles to run
        // the UI updates posted with it.
        SdkTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        idle();
    }

    private static void register(LoginActivity page, String name, String password) {
        view(page.registerFragment, ResIds.id.et_account).setText(name);
        view(page.registerFragment, ResIds.id.et_password).setText(password);
        click(page.registerFragment, ResIds.id.btn_submit);
    }

    private String login(StandInServer.Account account) {
        return "login " + account.userId + " " + account.token;
    }

    @Test
    public void firstStartRegistersAndTheGameHearsOfTheLogin() {
        init(null);
        LoginActivity page = open();
        assertTrue(shown(page.registerFragment));
        assertFalse(shown(page.accountFragment));

        // An empty account or password is rejected locally with a toast.
        register(page, "", "pass1234");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        register(page, "player01", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests.size()); // only init's config

        register(page, "player01", "pass1234");
        // A valid submit first shows the loading page with the registering message.
        assertTrue(shown(page.loadingFragment));
        assertEquals("正在注册，请稍候...", page.loadingFragment.messageText.getText().toString());
        waitCalls(1);
        assertEquals(login(server.accountNamed("player01")), calls.get(0));
        // On success the login screen finishes, and LoginHistory keeps player01 as the last user.
        assertTrue(page.isFinishing());
        assertEquals("player01", LoginHistory.getLastLoginUser().getUserName());

        // the float icon now stands on the game's page (SettingsTest taps it)
        SdkTestSupport.waitFor(FloatViewHelper::isFloatViewShown);
        assertEquals(1, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void recreatedScreenKeepsOneSetOfPages() {
        init(null);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        idle();
        // After recreation the manager still holds 8 fragments rather than a second set, and the
        // register page shows again.
        assertEquals(8, page.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(page.registerFragment));
    }

    @Test
    public void nextStartLogsInByTokenUnlessTheUserSwitchesAccount() throws Exception {
        init(null);
        // Registering player01 first gives the next login a last user to start from.
        register(open(), "player01", "pass1234");
        waitCalls(1);

        LoginActivity page = open();
        assertTrue(shown(page.accountFragment));
        // The name is masked with its first three letters, four stars and its last letter:
        // player01 becomes pla****1.
        assertEquals("pla****1", page.accountFragment.accountText.getText().toString());
        // Two seconds of main-looper time let the delayed auto-login start, and its token login
        // becomes the second callback.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        assertTrue(shown(page.autoLoginFragment));
        waitCalls(2);
        assertEquals(login(server.accountNamed("player01")), calls.get(1));

        page = open();
        click(page.accountFragment, ResIds.id.tv_switch_account);
        assertTrue(shown(page.registerFragment));
        // Three seconds of looper time plus a short real sleep leave room for any pending
        // auto-login. The count is still 2 because the switch tap stopped it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(200);
        idle();
        assertEquals(2, calls.size());
        assertTrue(shown(page.registerFragment));

        register(page, "player01", "other123");
        // A taken name toasts the server's message and the register page stays.
        waitToast("该账号已被注册");
        assertTrue(shown(page.registerFragment));
        register(page, "player02", "pass2222");
        waitCalls(3);
        // A new account after an earlier login arrives as a switch callback, so the expected text
        // swaps login for switch.
        assertEquals(login(server.accountNamed("player02")).replace("login", "switch"), calls.get(2));
    }

    @Test
    public void accountLoginShowsTheServersErrorThenSucceeds() {
        init(null);
        StandInServer.Account account = server.addAccount("player03", "right123");
        LoginActivity page = open();
        // The tv_to_login tap shows forgotFragment, which holds the account and password inputs.
        click(page.registerFragment, ResIds.id.tv_to_login);
        ForgotFragment form = page.forgotFragment;
        assertTrue(shown(form));

        form.accountInput.setText("player03");
        click(form, ResIds.id.btn_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        form.passwordInput.setText("wrong99");
        click(form, ResIds.id.btn_submit);
        // A wrong password toasts the server's error; the form stays with the account kept and the
        // password cleared.
        waitToast("账号或密码错误");
        assertTrue(shown(form));
        assertEquals("player03", form.accountInput.getText().toString());
        assertEquals("", form.passwordInput.getText().toString());

        form.passwordInput.setText("right123");
        click(form, ResIds.id.btn_submit);
        waitCalls(1);
        assertEquals(login(account), calls.get(0));
    }

    @Test
    public void guestLoginUsesTheDevicesGuestAccount() {
        init(null);
        LoginActivity page = open();
        click(page.registerFragment, ResIds.id.tv_guest);
        assertTrue(shown(page.guestFragment));
        click(page.guestFragment, ResIds.id.btn_submit);
        waitCalls(1);
        // The callback user is whichever account the server holds under the saved user id, and the
        // session is marked as a guest.
        assertEquals(login(server.accounts.get(UserManager.getUserId())), calls.get(0));
        assertTrue(GuestHelper.isGuest());
    }

    @Test
    public void resetPageSendsACodeAndResetsThePasswordWithIt() {
        init(null);
        StandInServer.Account account = server.addAccount("player05", "old1234");
        account.phone = "13800000005";
        LoginActivity page = open();
        click(page.registerFragment, ResIds.id.tv_to_login);
        click(page.forgotFragment, ResIds.id.tv_forgot);
        final ResetPasswordFragment reset = page.captchaFragment;
        assertTrue(shown(reset));

        // A 10-digit phone keeps the send button disabled, while the 11-digit number enables it.
        reset.phoneInput.setText("1380000000");
        assertFalse(reset.sendCodeButton.isEnabled());
        reset.phoneInput.setText("13800000005");
        click(reset, ResIds.id.tv_send_code);
        // After sending, the button counts down from 60s while disabled, and one second of looper
        // time gives 59s.
        SdkTestSupport.waitFor(() -> "60s".equals(reset.sendCodeButton.getText().toString()));
        assertFalse(reset.sendCodeButton.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", reset.sendCodeButton.getText().toString());

        reset.codeInput.setText("000000");
        reset.passwordInput.setText("new12345");
        click(reset, ResIds.id.btn_submit);
        // A wrong code is refused with a toast, the page stays, and the stored password is
        // unchanged.
        waitToast("验证码错误");
        assertTrue(shown(reset));
        assertEquals("old1234", account.password);

        // lastCode returns the code the server issued for this phone, and with it the reset
        // succeeds and finishes the screen.
        reset.codeInput.setText(server.lastCode("13800000005"));
        click(reset, ResIds.id.btn_submit);
        SdkTestSupport.waitFor(page::isFinishing);
        assertEquals("已更改密码", ShadowToast.getTextOfLatestToast());
        assertEquals("new12345", account.password);
    }

    @Test
    public void forcedRealNameHoldsTheCallbackUntilVerifiedAndItsCloseExits() {
        // Control code 2 forces real-name checks. After registering, the screen finishes and
        // starts IdentityCollectActivity instead of calling the game back.
        init("{\"code\":2,\"name\":\"请先完成实名认证\"}");
        LoginActivity page = open();
        register(page, "player06", "pass6666");
        SdkTestSupport.waitFor(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IdentityCollectActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<IdentityCollectActivity> controller = Robolectric.buildActivity(IdentityCollectActivity.class, next).setup();
        IdentityCollectActivity form = controller.get();
        assertEquals("请先完成实名认证", form.tipText.getText().toString());
        form.nameEditText.setText("张三");
        form.idNumberEditText.setText("110105194912310021");
        form.submitButton.performClick();
        // The server refuses this identity with a toast, and the game gets no callback.
        waitToast("身份信息有误，请核对后重新提交");
        assertTrue(calls.isEmpty());

        form.idNumberEditText.setText("11010519491231002X");
        form.submitButton.performClick();
        SdkTestSupport.waitFor(form::isFinishing);
        // The accepted form finishes, but the callback is only sent once the activity is
        // destroyed.
        assertTrue(calls.isEmpty());
        controller.pause().stop().destroy();
        waitCalls(1);
        StandInServer.Account account = server.accountNamed("player06");
        assertEquals(login(account), calls.get(0));
        // The server keeps the submitted real name on the account.
        assertEquals("张三", account.realName);

        controller = Robolectric.buildActivity(IdentityCollectActivity.class, next).setup();
        // Closing the form without verifying kills the process, and no further callback arrives.
        controller.get().closeButton.performClick();
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        idle();
        assertEquals(1, calls.size());
    }
}
