package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.helper.FloatViewHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.activity.PersonalSettingActivity;
import com.brivivia.sdk.ui.activity.ReBindPhoneActivity;
import com.brivivia.sdk.ui.activity.SdkModifyPwdActivity;
import com.brivivia.sdk.ui.activity.SdkModifyPwdByPhoneActivity;
import com.brivivia.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;
    private StandInServer.Account account;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        SdkSettings.instance = null;
        SDKApi.sIsLogining = false;
        account = server.addAccount("player01", "pass1111");
    }

    @After
    public void tearDown() {
        server.stop();
        // Hides the float icon so it does not stay shown into the next test.
        FloatViewHelper.hide();
    }

    /** The account, with its login type, as the session's user (what a login leaves). */
    private void signIn(int loginType) {
        // type is the login type; the tests show type 1 refusing phone rebinding where 0 allows
        // it. isreg is 1 only when realName is not empty.
        UserManager.saveUserInfo(UserInfo.fromGsonString("{\"userid\":\"" + account.userId + "\",\"username\":\""
                + account.userName + "\",\"token\":\"" + account.token + "\",\"phone\":\"" + account.phone
                + "\",\"type\":" + loginType + ",\"isreg\":" + (account.realName.isEmpty() ? 0 : 1) + "}"));
    }

    private static <T extends Activity> T open(Class<T> page) {
        // Built without an intent; the settings pages read the saved user, not extras.
        return Robolectric.buildActivity(page).setup().get();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> page) {
        // Checks the started page's class before building it, so a wrong route fails here instead
        // of at a later view lookup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void waitToast(final String text) {
        SdkTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageShowsTheUserAndTheFloatRowShowsAndHidesTheIcon() {
        Activity game = SdkTestSupport.initSdk();
        account.phone = "13800000001";
        account.realName = "张三";
        signIn(0);
        PersonalSettingActivity page = open(PersonalSettingActivity.class);
        // The phone keeps its first 3 and last 4 digits: "13800000001" shows as "138****0001".
        assertEquals("138****0001", page.phoneText.getText().toString());
        assertEquals("已实名", page.realNameText.getText().toString());
        assertEquals(View.VISIBLE, page.logoutRow.getVisibility());

        ViewGroup gameContent = game.findViewById(android.R.id.content);
        // The float icon is added as a child of the game activity's content view, so the child
        // count shows it appear and go.
        int views = gameContent.getChildCount();
        page.floatRow.performClick();
        assertEquals("悬浮图标已显示", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.waitFor(FloatViewHelper::isFloatViewShown);
        assertEquals(views + 1, gameContent.getChildCount());
        // The new icon is the last child; tapping it opens the settings page again.
        gameContent.getChildAt(views).performClick();
        opened(page, PersonalSettingActivity.class);

        page.floatRow.performClick();
        assertEquals("悬浮图标已隐藏", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.waitFor(() -> !FloatViewHelper.isFloatViewShown());
        assertEquals(views, gameContent.getChildCount());

        page.realNameRow.performClick();
        opened(page, IdentityCollectNewActivity.class);
    }

    @Test
    public void phoneRowOpensBindingRebindingOrTheSupportToast() {
        // hidelogout 1 in config hides the logout row.
        server.config.addProperty("hidelogout", 1);
        SdkTestSupport.initSdk();
        signIn(0);
        PersonalSettingActivity page = open(PersonalSettingActivity.class);
        assertEquals("未绑定", page.phoneText.getText().toString());
        assertEquals(View.GONE, page.logoutRow.getVisibility());
        // With no bound phone, the row opens a bindphone web page by ACTION_VIEW rather than an
        // SDK page.
        page.phoneRow.performClick();
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bind.getAction());
        assertTrue(bind.getDataString().contains("/html/bindphone.html"));

        account.phone = "13800000001";
        // The page is not reopened; the row reads the saved user at click time. With a phone
        // bound, type 1 gets the support toast and type 0 opens the rebind page.
        signIn(1);
        page.phoneRow.performClick();
        assertEquals("该账号无法换绑手机号，请联系客服处理", ShadowToast.getTextOfLatestToast());
        signIn(0);
        page.phoneRow.performClick();
        opened(page, ReBindPhoneActivity.class);
    }

    @Test
    public void passwordRowOpensThePageThatFitsAndEachChangesThePassword() {
        SdkTestSupport.initSdk();
        signIn(0);
        PersonalSettingActivity page = open(PersonalSettingActivity.class);
        // With no phone bound, the row opens the old-password form.
        page.passwordRow.performClick();
        SdkModifyPwdActivity form = opened(page, SdkModifyPwdActivity.class);
        form.newPasswordInput.setText("new22222");
        form.findViewById(ResIds.id.btn_submit).performClick();
        // A missing old password is caught at once; a wrong one is rejected only after a reply,
        // hence waitToast.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        form.oldPasswordInput.setText("wrong");
        form.findViewById(ResIds.id.btn_submit).performClick();
        waitToast("原密码错误");
        form.oldPasswordInput.setText("pass1111");
        form.findViewById(ResIds.id.btn_submit).performClick();
        SdkTestSupport.waitFor(form::isFinishing);
        assertEquals("new22222", account.password);

        // With a phone bound, the same row opens the SMS-code form instead.
        account.phone = "13800000001";
        signIn(0);
        page.passwordRow.performClick();
        final SdkModifyPwdByPhoneActivity byPhone = opened(page, SdkModifyPwdByPhoneActivity.class);
        byPhone.sendCodeButton.performClick();
        // The button shows a 60s countdown once the code is sent, so waiting for it makes sure the
        // server has a code for lastCode to return.
        SdkTestSupport.waitFor(() -> "60s".equals(byPhone.sendCodeButton.getText().toString()));
        byPhone.newPasswordInput.setText("new33333");
        byPhone.findViewById(ResIds.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        byPhone.codeInput.setText(server.lastCode("13800000001"));
        byPhone.findViewById(ResIds.id.btn_submit).performClick();
        SdkTestSupport.waitFor(byPhone::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new33333", account.password);
    }

    @Test
    public void logoutLogsOutAndReturnsToLogin() {
        SdkTestSupport.initSdk();
        signIn(0);
        PersonalSettingActivity page = open(PersonalSettingActivity.class);
        page.logoutRow.performClick();
        // Logout finishes the settings page, marks the user as logged out, and starts
        // LoginActivity with a login in progress and the register fragment showing.
        assertTrue(page.isFinishing());
        assertTrue(SdkSettings.getDefaultInstance().isUserLogout());
        LoginActivity login = opened(page, LoginActivity.class);
        assertTrue(SDKApi.sIsLogining);
        assertFalse(login.registerFragment.isHidden());
    }

    @Test
    public void rebindSendsBothCodesChecksTheFormAndMovesTheAccount() {
        SdkTestSupport.initSdk();
        account.phone = "13800000001";
        signIn(0);
        // The settings page is opened first so the end can check that it picks up the new phone
        // while it is still open.
        PersonalSettingActivity settings = open(PersonalSettingActivity.class);
        final ReBindPhoneActivity page = open(ReBindPhoneActivity.class);
        assertEquals("原手机号：13800000001", page.phoneText.getText().toString());

        // The original-phone code needs no input; the new-phone code needs the new number first,
        // or it only shows a toast.
        page.originalCodeButton.performClick();
        SdkTestSupport.waitFor(() -> "60s".equals(page.originalCodeButton.getText().toString()));
        assertEquals("验证码已发送原手机号，请注意查收", ShadowToast.getTextOfLatestToast());
        page.newCodeButton.performClick();
        assertEquals("请输入新的手机号", ShadowToast.getTextOfLatestToast());
        page.newPhoneInput.setText("13900000002");
        page.newCodeButton.performClick();
        SdkTestSupport.waitFor(() -> "60s".equals(page.newCodeButton.getText().toString()));

        // Submit checks run in order (new phone, original code, new code), each with its own toast
        // before any request.
        page.newPhoneInput.setText("");
        page.submitButton.performClick();
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        page.newPhoneInput.setText("13900000002");
        page.submitButton.performClick();
        assertEquals("请输入原手机验证码", ShadowToast.getTextOfLatestToast());
        page.originalCodeInput.setText(server.lastCode("13800000001"));
        page.submitButton.performClick();
        assertEquals("请输入新手机验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code is rejected after a reply; the form stays visible and the account keeps the
        // old phone.
        page.newCodeInput.setText("000000");
        page.submitButton.performClick();
        waitToast("验证码错误");
        assertEquals(View.VISIBLE, page.scrollView.getVisibility());
        assertEquals("13800000001", account.phone);

        // The correct code moves the phone on the server and in the saved user, and the open
        // settings page updates its masked number.
        page.newCodeInput.setText(server.lastCode("13900000002"));
        page.submitButton.performClick();
        SdkTestSupport.waitFor(page::isFinishing);
        assertEquals("新手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", account.phone);
        assertEquals("13900000002", UserManager.getBindPhone());
        SdkTestSupport.waitFor(() -> "139****0002".equals(settings.phoneText.getText().toString()));
    }
}
