package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.IdentityGuideDialogActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.ImageDialog;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        // Dropping the cached settings singleton makes the next access build a new one, so values
        // saved by an earlier test do not carry over.
        SdkSettings.instance = null;
        UserManager.saveUserInfo(null);
        // Static login-in-progress flag; reset so a login left open by another test does not carry
        // into the login started in the first test.
        SDKApi.sIsLogining = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The account as the session's user (what a login leaves). */
    private static void signIn(StandInServer.Account account) {
        // isreg is 1 only when the account has a real name: realName "" gives 0. The flag is read
        // at call time, so after changing the account this must be called again.
        UserManager.saveUserInfo(UserInfo.fromGsonString("{\"userid\":\"" + account.userId + "\",\"token\":\""
                + account.token + "\",\"isreg\":" + (account.realName.isEmpty() ? 0 : 1) + "}"));
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Returns null when nothing was started, which lets the waitFor loop below keep polling
        // until the guide appears.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void waitToast(final String text) {
        // Toasts that follow a server reply show up later than the click, so this polls until the
        // latest toast matches.
        SdkTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guideAfterLoginLeadsToTheFormWhichVerifiesAndClosesAll() {
        server.config.addProperty("realnameguide", server.getBaseUrl().replace("/?", "/img/guide.png"));
        // The tip carries HTML; the form later shows it with the tags removed.
        server.config.add("control", JsonParser.parseString("{\"tip\":\"<b>请实名</b>\",\"desc\":\"信息仅用于认证\"}"));
        final Activity host = SdkTestSupport.initSdk();
        final List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter(SDKActions.USER_INFO_CHANGED);
        filter.addAction(SDKActions.GET_MINE_INFO);
        // Actions are recorded in arrival order so the end of the test can check that the
        // user-info change comes before the mine-info request.
        BroadcastUtil.registerMultiReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);

        SDKApi.login(host, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
            }
        });
        // Registers a new account through the register fragment; with no real name on it, the
        // guide is expected after registration.
        LoginActivity login = open(LoginActivity.class, next(host));
        login.registerFragment.getView().<android.widget.TextView>findViewById(ResIds.id.et_account).setText("player01");
        login.registerFragment.getView().<android.widget.TextView>findViewById(ResIds.id.et_password).setText("pass1234");
        login.registerFragment.getView().findViewById(ResIds.id.btn_submit).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        final Intent[] guideIntent = new Intent[1];
        // The guide is started from the host game activity, not from the login page.
        SdkTestSupport.waitFor(() -> (guideIntent[0] = next(host)) != null);
        assertEquals(IdentityGuideDialogActivity.class.getName(), guideIntent[0].getComponent().getClassName());

        IdentityGuideDialogActivity guide = open(IdentityGuideDialogActivity.class, guideIntent[0]);
        // The guide shows its image through the static ImageDialog.instance; clicking the first
        // child of its custom layout opens the form.
        assertSame(ShadowDialog.getLatestDialog(), ImageDialog.instance);
        ((ViewGroup) ImageDialog.instance.findViewById(ResIds.id.layout_dialog_custom)).getChildAt(0).performClick();
        IdentityCollectNewActivity form = open(IdentityCollectNewActivity.class, next(guide));
        assertEquals("请实名", form.tipText.getText().toString());
        assertEquals("信息仅用于认证", form.descText.getText().toString());

        // Checks run in order, empty name first, then empty id number, and each toast is there at
        // once, before any request.
        form.submitButton.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The name input drops spaces as it is filled: "张 三" reads back as "张三".
        form.nameInput.setText("张 三");
        assertEquals("张三", form.nameInput.getText().toString());
        form.submitButton.performClick();
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        form.idNumberInput.setText("110105194912310021");
        // While the request is out, the scroll view is INVISIBLE; it is shown again once the error
        // toast arrives.
        form.submitButton.performClick();
        assertEquals(View.INVISIBLE, form.scrollView.getVisibility());
        waitToast("身份信息有误，请核对后重新提交");
        assertEquals(View.VISIBLE, form.scrollView.getVisibility());

        // Same digits ending in X, with a space inside; the input drops the space, giving 18
        // characters.
        form.idNumberInput.setText("1101051949 1231002X");
        assertEquals("11010519491231002X", form.idNumberInput.getText().toString());
        form.submitButton.performClick();
        SdkTestSupport.waitFor(form::isFinishing);
        assertEquals("已提交实名认证信息", ShadowToast.getTextOfLatestToast());
        // Success is checked on both sides: the server's account now holds the name and the local
        // real-name status is 1.
        assertEquals("张三", server.accountNamed("player01").realName);
        assertEquals(1, UserManager.getRealNameStatus());
        // Success also clears the static dialog and, a little later, finishes the guide page that
        // sat behind the form.
        assertNull(ImageDialog.instance);
        SdkTestSupport.waitFor(guide::isFinishing);
        // Broadcasts arrive after the form closes, so the count is polled before their order is
        // read.
        SdkTestSupport.waitFor(() -> broadcasts.size() == 2);
        assertEquals(SDKActions.USER_INFO_CHANGED, broadcasts.get(0));
        assertEquals(SDKActions.GET_MINE_INFO, broadcasts.get(1));
    }

    @Test
    public void verifiedUserSeesTheDataLockedAndForcedModeHoldsBackUntilVerified() {
        SdkTestSupport.initSdk();
        StandInServer.Account account = server.addAccount("player02", "pass2222");
        signIn(account);
        // Extra value 1 puts the form in forced mode: the title bar is hidden, a default tip is
        // shown, and back only shows a toast instead of finishing.
        Intent forced = new Intent().putExtra("INTENT_FORCIBLY_IDENTITY", 1);
        IdentityCollectNewActivity form = open(IdentityCollectNewActivity.class, forced);
        assertEquals("根据国家规定，游戏用户需完成实名认证", form.tipText.getText().toString());
        assertEquals(View.GONE, form.titleBar.getVisibility());
        form.onBackPressed();
        assertEquals("请您完成实名认证", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Giving the account a name and id number, then signing in again, makes isreg 1, so the
        // next form loads the stored data.
        account.realName = "李四";
        account.idNumber = "11010519491231002X";
        signIn(account);
        final IdentityCollectNewActivity verified = open(IdentityCollectNewActivity.class, forced);
        // The locked state comes after setup, so the test waits for the disabled submit button
        // before reading the fields.
        SdkTestSupport.waitFor(() -> !verified.submitButton.isEnabled());
        // The name keeps its first character; the id number keeps its first 3 and last 4
        // characters with 11 stars between, 18 in all.
        assertEquals("李*", verified.nameInput.getText().toString());
        assertEquals("110***********002X", verified.idNumberInput.getText().toString());
        assertFalse(verified.nameInput.isEnabled());
        assertFalse(verified.idNumberInput.isEnabled());
        assertEquals("已实名认证", verified.submitButton.getText().toString());
        // Once the account is verified, back finishes the page even though the intent still asks
        // for forced mode.
        verified.onBackPressed();
        assertTrue(verified.isFinishing());
    }

    @Test
    public void guideClosesWithItsDialogAndAtOnceWithoutImageOrUser() throws Exception {
        SdkTestSupport.initSdk();
        File image = File.createTempFile("guide", ".png");
        // Writes a real 4x4 PNG so the guide has an image file it can load.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent withImage = new Intent().putExtra("INTENT_KEY_IMAGE_IMAGE_PATH", image.getPath());

        // No user is saved (setUp cleared it), so the guide finishes at once even though it has an
        // image.
        assertTrue(open(IdentityGuideDialogActivity.class, withImage).isFinishing());

        signIn(server.addAccount("player03", "pass3333"));
        // With a user but no image path, the guide also finishes at once.
        assertTrue(open(IdentityGuideDialogActivity.class, new Intent()).isFinishing());
        IdentityGuideDialogActivity guide = open(IdentityGuideDialogActivity.class, withImage);
        assertFalse(guide.isFinishing());
        // The positive button dismisses the dialog and clears the static instance; the guide
        // finishes after that.
        ImageDialog.instance.findViewById(ResIds.id.btn_dialog_positive).performClick();
        assertNull(ImageDialog.instance);
        SdkTestSupport.waitFor(guide::isFinishing);
    }
}
