package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.common.helper.ForcePageHelper;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.MessageActivity;
import com.brivivia.sdk.ui.activity.UpdateActivity;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // The force-page flag is static, so a forced push left showing by one test would still
        // count as showing in the next.
        ForcePageHelper.setForcePageShowing(false);
    }

    /** Init against the server with this push in its config: the push dialog that init opens. */
    private MessageActivity initWithPush(String json) {
        // Gson's add replaces an existing "push" member, so calling this again in one test swaps
        // the push rather than adding a second one.
        server.config.add("push", JsonParser.parseString(json));
        SdkTestSupport.initSdk();
        // Init must start MessageActivity from the application context; if it started nothing,
        // next would be null and the assert line would throw.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume so the dialog views exist; a push that was already
        // seen finishes during setup, which callers check with isFinishing.
        return Robolectric.buildActivity(MessageActivity.class, next).setup().get();
    }

    @Test
    public void textPushShowsOnceAndForcedPushKeepsBack() {
        String text = "{\"pushType\":1,\"pushValue\":7,\"title\":\"公告\",\"content\":\"<b>停服维护</b>\"}";
        MessageActivity activity = initWithPush(text);
        // The HTML content is shown with its markup removed, so "<b>停服维护</b>" reads back as plain
        // text.
        assertEquals("停服维护", activity.contentView.getText().toString());
        assertEquals("公告", ((TextView) activity.findViewById(ResIds.id.tv_dialog_title)).getText().toString());
        Button button = activity.findViewById(ResIds.id.btn_dialog_button);
        assertEquals("我知道了", button.getText().toString());
        // Confirming closes the dialog and records pushValue 7 as the last text push id, which is
        // what suppresses the repeat below.
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(7, SdkSettings.getDefaultInstance().getTextPushMsgId());
        // the next init with the same push shows no dialog
        assertTrue(initWithPush(text).isFinishing());

        // This id is kept apart from the text push id (getAppPushMsgId below), so the saved 7 does
        // not suppress it.
        MessageActivity forced = initWithPush("{\"pushType\":2,\"pushValue\":9,\"forceFlag\":1,\"title\":\"t\",\"content\":\"c\"}");
        assertTrue(ForcePageHelper.isForcePageShowing());
        // A true return means the back key was consumed, which is why the forced page is still
        // open afterwards.
        assertTrue(forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(forced.isFinishing());
        Button exit = forced.findViewById(ResIds.id.btn_dialog_button);
        assertEquals("退出游戏", exit.getText().toString());
        // For a forced push the only button exits; it finishes the page and stores 9 as the app
        // push id.
        exit.performClick();
        assertTrue(forced.isFinishing());
        assertEquals(9, SdkSettings.getDefaultInstance().getAppPushMsgId());
        // restarted, the game gets the same forced push, which is not shown and holds no page
        ForcePageHelper.setForcePageShowing(false);
        assertTrue(initWithPush("{\"pushType\":2,\"pushValue\":9,\"forceFlag\":1,\"title\":\"t\",\"content\":\"c\"}").isFinishing());
        assertFalse(ForcePageHelper.isForcePageShowing());
    }

    @Test
    public void updatePushOpensUpdatePageWhichOpensItsLink() {
        MessageActivity activity = initWithPush(
                "{\"pushType\":3,\"pushValue\":3,\"title\":\"新版本\",\"content\":\"修复问题\",\"url\":\"https://dl.example/app.apk\"}");
        // The message page does not stay open for an update push; it finishes and starts
        // UpdateActivity with the push's fields.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("新版本", ((TextView) update.findViewById(ResIds.id.tv_dialog_title)).getText().toString());
        update.findViewById(ResIds.id.btn_dialog_button).performClick();
        // The update button starts an intent whose data is the push's url.
        assertEquals(Uri.parse("https://dl.example/app.apk"), shadowOf(update).getNextStartedActivity().getData());
    }
}
