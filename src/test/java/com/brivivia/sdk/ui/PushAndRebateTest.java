package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.helper.ForcePageHelper;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.GetRebateTipActivity;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushAndRebateTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        server.config.add("other", JsonParser.parseString("{\"rebateTipWithLink\":\"<b>去看返利</b>\","
                + "\"rebateTipDefault\":\"下载盒子看返利\",\"rebateLink\":\"https://rebate.example/list\"}"));
        server.config.add("btgoapp", JsonParser.parseString("{\"appId\":77,\"downloadUrl\":\"https://box.example/dl\"}"));
        SdkTestSupport.initSdk();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        ForcePageHelper.setForcePageShowing(false);
    }

    /** Init against the server with this push in its config: the push dialog that init opens. */
    private MessageActivity initWithPush(String json) {
        server.config.add("push", JsonParser.parseString(json));
        SdkTestSupport.initSdk();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, next).setup().get();
    }

    @Test
    public void textPushShowsOnceAndForcedPushKeepsBack() {
        String text = "{\"pushType\":1,\"pushValue\":7,\"title\":\"公告\",\"content\":\"<b>停服维护</b>\"}";
        MessageActivity activity = initWithPush(text);
        assertEquals("停服维护", activity.contentView.getText().toString());
        assertEquals("公告", ((TextView) activity.findViewById(ResIds.id.tv_dialog_title)).getText().toString());
        Button button = activity.findViewById(ResIds.id.btn_dialog_button);
        assertEquals("我知道了", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(7, SdkSettings.getDefaultInstance().getTextPushMsgId());
        // the next init with the same push shows no dialog
        assertTrue(initWithPush(text).isFinishing());

        MessageActivity forced = initWithPush("{\"pushType\":2,\"pushValue\":9,\"forceFlag\":1,\"title\":\"t\",\"content\":\"c\"}");
        assertTrue(ForcePageHelper.isForcePageShowing());
        assertTrue(forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(forced.isFinishing());
        Button exit = forced.findViewById(ResIds.id.btn_dialog_button);
        assertEquals("退出游戏", exit.getText().toString());
        exit.performClick();
        assertTrue(forced.isFinishing());
        assertEquals(9, SdkSettings.getDefaultInstance().getAppPushMsgId());
    }

    @Test
    public void updatePushOpensUpdatePageWhichOpensItsLink() {
        MessageActivity activity = initWithPush(
                "{\"pushType\":3,\"pushValue\":3,\"title\":\"新版本\",\"content\":\"修复问题\",\"url\":\"https://dl.example/app.apk\"}");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        assertEquals("新版本", ((TextView) update.findViewById(ResIds.id.tv_dialog_title)).getText().toString());
        update.findViewById(ResIds.id.btn_dialog_button).performClick();
        assertEquals(Uri.parse("https://dl.example/app.apk"), shadowOf(update).getNextStartedActivity().getData());
    }

    private GetRebateTipActivity openRebateTip() {
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_REBATE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GetRebateTipActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GetRebateTipActivity> controller = Robolectric.buildActivity(GetRebateTipActivity.class, next);
        return controller.setup().get();
    }

    @Test
    public void rebateTipFollowsWhetherTheLinkCanOpen() {
        GetRebateTipActivity tip = openRebateTip();
        assertEquals("下载盒子看返利", tip.tipView.getText().toString());
        assertEquals(app.getString(ResIds.string.rebate_btn_default), tip.confirmButton.getText().toString());
        tip.confirmButton.performClick();
        assertEquals("https://box.example/dl?appid=77", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(tip.isFinishing());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://rebate.example/list")), browser);
        tip = openRebateTip();
        assertEquals("去看返利", tip.tipView.getText().toString());
        assertEquals(app.getString(ResIds.string.rebate_btn_open), tip.confirmButton.getText().toString());
        tip.confirmButton.performClick();
        assertEquals("https://rebate.example/list", shadowOf(tip).getNextStartedActivity().getDataString());

        tip = openRebateTip();
        tip.cancelButton.performClick();
        assertTrue(tip.isFinishing());
    }
}
