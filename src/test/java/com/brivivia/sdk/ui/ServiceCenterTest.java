package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Without this, info held from an earlier test would be shown without a fetch, and the
        // loading overlay would never appear.
        SdkGlobalConfig.getInstance().setServiceInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void merge(JsonObject target, String json) {
        // This is a shallow merge: each top-level key replaces the target's value, so a nested
        // object is swapped whole, not combined.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            target.add(e.getKey(), e.getValue());
        }
    }

    /** Runs SDK init with these config fields added. */
    private void init(String configJson) {
        merge(server.config, configJson);
        // Config has to be merged before init reads it; a later call in the same test keeps
        // earlier keys unless they are overwritten.
        SdkTestSupport.initSdk();
    }

    private void serve(String serviceJson) {
        // Must be set before the page fetches, or before a retry; serviceInfo keeps merged keys,
        // so later calls add to earlier ones.
        merge(server.serviceInfo, serviceJson);
    }

    /** Opens the page the way the login, rebind and recharge screens do. */
    private SdkServiceCenterActivity open() {
        AccountNavigator.toCustomerService();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SdkServiceCenterActivity.class, intent).setup().get();
    }

    /** The loading (1) or failed (2) view LoadingHelper lays over the page. */
    private static View state(SdkServiceCenterActivity page, int index) {
        // Relies on rootView being a direct child of that container, at index 0, with the overlays
        // after it.
        return ((ViewGroup) page.rootView.getParent()).getChildAt(index);
    }

    private static void waitLoaded(final SdkServiceCenterActivity page) {
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ends when the loading overlay is no longer visible; a failed fetch would end the
                // wait too, which is why callers check rootView next.
                return state(page, 1).getVisibility() != View.VISIBLE;
            }
        });
    }

    @Test
    public void fetchesServiceInfoAndShowsOnlyGivenContacts() {
        init("{}");
        serve("{\"wechatAccount\":\"kefu01\",\"wechatTip\":\"工作日在线\",\"phone\":\"400-100-2000\","
                + "\"phoneTitle\":\"客服电话\",\"email\":\"kf@example.com\",\"emailTitle\":\"邮箱\",\"copyTip\":\"已复制，请联系客服\"}");
        SdkServiceCenterActivity page;
        synchronized (server) { // holds the server's answer, so the page stays in its loading state
            page = open();
            // While the reply is held, the loading overlay shows and rootView is INVISIBLE rather
            // than GONE.
            assertEquals(View.VISIBLE, state(page, 1).getVisibility());
            assertEquals(View.INVISIBLE, page.rootView.getVisibility());
        }
        waitLoaded(page);
        assertEquals(View.VISIBLE, page.rootView.getVisibility());
        // Wechat, phone and email were given and are shown; qq, url, manual service and banner had
        // no data and are GONE.
        assertEquals(View.VISIBLE, page.layoutWechat.getVisibility());
        assertEquals("kefu01", page.tvWechat.getText().toString());
        assertEquals("工作日在线", page.tvWechatTip.getText().toString());
        assertEquals(View.VISIBLE, page.layoutPhone.getVisibility());
        assertEquals("400-100-2000", page.tvPhone.getText().toString());
        assertEquals(View.VISIBLE, page.layoutEmail.getVisibility());
        assertEquals(View.GONE, page.layoutQq.getVisibility());
        assertEquals(View.GONE, page.layoutUrl.getVisibility());
        assertEquals(View.GONE, page.layoutManualService.getVisibility());
        assertEquals(View.GONE, page.bannerLayout.getVisibility());

        // Tapping the phone row copies the number to the clipboard and shows the server's copyTip
        // as the toast.
        page.layoutPhone.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-100-2000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制，请联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchShowsRetryAndRetryFetchesAgain() throws Exception {
        init("{}");
        // With the server stopped, the first fetch fails and the failed overlay at index 2 turns
        // visible.
        server.stop();
        SdkServiceCenterActivity page = open();
        final View failed = state(page, 2);
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.getVisibility() == View.VISIBLE;
            }
        });

        // The field gets the new server so that tearDown stops this one; the retry is started by
        // clicking the failed overlay itself.
        server = SdkTestSupport.startServer();
        serve("{\"qqTitle\":\"玩家群\",\"qqGroup\":\"123456\"}");
        failed.performClick();
        // The click switches back to the loading overlay at once, before any reply.
        assertEquals(View.VISIBLE, state(page, 1).getVisibility());
        waitLoaded(page);
        assertEquals(View.VISIBLE, page.rootView.getVisibility());
        assertEquals(View.VISIBLE, page.layoutQq.getVisibility());
        assertEquals("123456", page.tvQq.getText().toString());
        assertEquals(View.GONE, page.layoutWechat.getVisibility());
        assertEquals(View.GONE, page.layoutPhone.getVisibility());
    }

    @Test
    public void wechatInCloudGameShowsCloudToast() {
        init("{\"gamecloud\":{\"cloudGame\":1}}");
        // Cloud game is on in config, and wechat is given only as a URL with open type 2.
        serve("{\"wechatUrl\":\"work.weixin.qq.com/kf/1\",\"wechatOpenType\":2}");
        SdkServiceCenterActivity page = open();
        waitLoaded(page);
        // In a cloud game the wechat row shows a toast and starts no activity.
        page.layoutWechat.performClick();
        assertEquals("云游戏请回到盒子联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void manualServiceHidesOnRestrictedChannelWithoutParamAndWhenShielded() {
        // With chltype 3 and the switch on but no manualServiceParam, the manual row stays hidden.
        init("{\"chltype\":3}");
        serve("{\"manualServiceSwitch\":1}");
        SdkServiceCenterActivity page = open();
        waitLoaded(page);
        assertEquals(View.GONE, page.layoutManualService.getVisibility());

        // Clearing the held info forces a new fetch; serve merges, so the switch stays 1 and the
        // param is added.
        SdkGlobalConfig.getInstance().setServiceInfo(null);
        serve("{\"manualServiceParam\":\"https://kf.example/channel\"}");
        page = open();
        waitLoaded(page);
        assertEquals(View.VISIBLE, page.layoutManualService.getVisibility());
        page.layoutManualService.performClick();
        // Tapping the row opens the param URL as intent data.
        assertEquals("https://kf.example/channel", shadowOf(app).getNextStartedActivity().getDataString());

        // init merges shieldservice 1 into the existing config and runs again; the page opens with
        // info still held, so no wait is needed and the row is already GONE.
        init("{\"shieldservice\":1}");
        page = open();
        assertEquals(View.GONE, page.layoutManualService.getVisibility());
        // also when the info comes from the server after the page opened
        SdkGlobalConfig.getInstance().setServiceInfo(null);
        page = open();
        waitLoaded(page);
        assertEquals(View.GONE, page.layoutManualService.getVisibility());
    }

    @Test
    public void bannerShowsConfiguredPromotions() {
        // Config with two promotion slots, 1 and 3, and a box download URL with an app id.
        init("{\"btgoapp\":{\"appId\":77,\"downloadUrl\":\"https://box.example/dl\"},\"promotion\":["
                + "{\"slot\":1,\"bannerList\":[{\"imageUrl\":\"https://img.example/x.png\"}]},"
                + "{\"slot\":3,\"bannerList\":[{\"imageUrl\":\"https://img.example/a.png\",\"jumpInfo\":{\"jumpParam\":\"https://promo.example/a\"}},"
                + "{\"imageUrl\":\"https://img.example/b.png\",\"jumpInfo\":{\"jumpType\":97}}]}]}");
        serve("{\"phone\":\"400-100-2000\"}");
        SdkServiceCenterActivity page = open();
        waitLoaded(page);
        // Only slot 3's two banners are shown; the slot 1 image is not among the items.
        assertEquals(View.VISIBLE, page.bannerLayout.getVisibility());
        ViewGroup items = (ViewGroup) page.bannerLayout.getChildAt(0);
        assertEquals(2, items.getChildCount());
        // The first banner opens its jumpParam; the second, with jumpType 97 and no param, opens
        // the download URL with "?appid=77" appended.
        items.getChildAt(0).performClick();
        assertEquals("https://promo.example/a", shadowOf(app).getNextStartedActivity().getDataString());
        items.getChildAt(1).performClick();
        assertEquals("https://box.example/dl?appid=77", shadowOf(app).getNextStartedActivity().getDataString());
        // Banner taps leave the page open.
        assertFalse(page.isFinishing());
    }
}
