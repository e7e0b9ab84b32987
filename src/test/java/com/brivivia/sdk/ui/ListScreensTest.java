/*
 * Exercises the SDK's paged list screens against a StandInServer: FAQ, service messages,
 * sub-account sales and personal messages. Each test seeds the server's lists, builds the activity
 * with Robolectric, and waits with rows until the adapter reaches an expected count of item rows
 * plus one trailing state row. It then reads the text of bound rows or the intents that clicks
 * start. The row helpers throw if the asked position has no bound holder. setUp configures btgoapp
 * before initSdk, and tearDown stops the server and clears the saved user.
 */
package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.ui.activity.PersonalMsgActivity;
import com.brivivia.sdk.ui.activity.SdkSellSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkServiceFaqActivity;
import com.brivivia.sdk.ui.activity.SdkServiceMsgActivity;
import com.brivivia.stub.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        // Gives the box app id 77 and download URL that the sell screen's rules row uses when the
        // box app is missing.
        server.config.add("btgoapp", JsonParser.parseString("{\"appId\":77,\"downloadUrl\":\"https://box.example/dl\"}"));
        SdkTestSupport.initSdk();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        UserManager.saveUserInfo(null);
    }

    /** Waits until the list shows this many rows (items and its last state row). */
    private static RecyclerView rows(final RecyclerView list, final int count) {
        // Loads finish off the main thread, so this polls the count, then idles the main looper so
        // rows bind before they are read.
        SdkTestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String firstText(View view) {
        // Reads trailing state rows such as the -到底了- footer, which hold a TextView as their first
        // child.
        return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    @Test
    public void faqListPagesToItsEndAndOpensFeedback() {
        for (int i = 1; i <= 12; i++) {
            // Twelve FAQ entries. Unlike the gift list, these show in insertion order, so row 0 is
            // 问题1.
            server.faqs.add(JsonParser.parseString("{\"question\":\"问题" + i + "\",\"answer\":\"回答" + i + "\"}").getAsJsonObject());
        }
        SdkServiceFaqActivity faq = Robolectric.buildActivity(SdkServiceFaqActivity.class).setup().get();
        RecyclerView list = rows(faq.recyclerView, 10);
        assertEquals("问题1", text(row(list, 0), ResIds.id.tv_faq_question));
        assertEquals("回答1", text(row(list, 0), ResIds.id.tv_faq_answer));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row(list, 0)).getOrientation());

        // scrolled to its end, the list loads the last page and ends with its footer
        list.scrollToPosition(9);
        // 13 rows are the 12 questions plus the footer, and the scroll to 12 binds that footer.
        rows(list, 13).scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("问题12", text(row(list, 11), ResIds.id.tv_faq_question));
        assertEquals("-到底了-", firstText(row(list, 12)));
        assertEquals("2", server.requests.get(server.requests.size() - 1).get("page").getAsString());

        faq.findViewById(ResIds.id.btn_title_action).performClick();
        assertEquals(server.getBaseUrl().replace("/?", "") + "/html/feedback.html",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void serviceMessagesShowLinksOrTheEmptyText() {
        SdkServiceMsgActivity empty = Robolectric.buildActivity(SdkServiceMsgActivity.class).setup().get();
        // With no messages the only row is a TextView holding the empty text.
        assertEquals("暂无消息", ((TextView) row(rows(empty.recyclerView, 1), 0)).getText().toString());

        server.addServiceMessage(null, "维护公告", "今晚停服", null);
        server.addServiceMessage(null, "新活动", "充值有礼", "https://act.example/a");
        // This message is addressed to user 99999, but nobody is signed in. Only the two public
        // ones show, newest first, plus the footer.
        server.addServiceMessage("99999", "别人的消息", "x", null);
        SdkServiceMsgActivity msg = Robolectric.buildActivity(SdkServiceMsgActivity.class).setup().get();
        RecyclerView list = rows(msg.recyclerView, 3);
        assertEquals("新活动", text(row(list, 0), ResIds.id.tv_msg_title));
        assertEquals("维护公告", text(row(list, 1), ResIds.id.tv_msg_title));
        assertEquals("-到底了-", firstText(row(list, 2)));
        // A message without a link hides its link view. A linked one opens its URL with
        // ACTION_VIEW when tapped.
        assertEquals(View.GONE, row(list, 1).findViewById(ResIds.id.tv_msg_link).getVisibility());
        row(list, 0).findViewById(ResIds.id.tv_msg_link).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://act.example/a", link.getDataString());
    }

    @Test
    public void sellAccountListShowsRulesWhoseTapOpensTheBoxApp() {
        // signed out, the server refuses and the rules show
        SdkSellSubAccountActivity refused = Robolectric.buildActivity(SdkSellSubAccountActivity.class).setup().get();
        RecyclerView list = rows(refused.recyclerView, 1);
        // The refusal toasts its message, and the single row is the rules row holding tv_rule_tip.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(list, 0).findViewById(ResIds.id.tv_rule_tip));

        StandInServer.Account account = SdkTestSupport.signIn(server);
        JsonObject alt = JsonParser.parseString("{\"altName\":\"小号一\",\"price\":\"¥30\"}").getAsJsonObject();
        // The entry is tied to the signed-in account's user id, giving one entry row plus a
        // trailing row.
        alt.addProperty("userid", account.userId);
        server.altAccounts.add(alt);
        SdkSellSubAccountActivity selling = Robolectric.buildActivity(SdkSellSubAccountActivity.class).setup().get();
        assertEquals("小号一", text(row(rows(selling.recyclerView, 2), 0), ResIds.id.tv_alt_name));
        assertEquals("¥30", text(row(selling.recyclerView, 0), ResIds.id.tv_alt_price));

        // With no entries left, the list falls back to the single rules row.
        server.altAccounts.clear();
        SdkSellSubAccountActivity sell = Robolectric.buildActivity(SdkSellSubAccountActivity.class).setup().get();
        View rules = row(rows(sell.recyclerView, 1), 0);
        assertEquals("前往APP了解账号交易规则，立即前往>>", text(rules, ResIds.id.tv_rule_tip));
        // box app not installed: its download page
        rules.performClick();
        // The box app is missing, so the tap opens the btgoapp downloadUrl with ?appid= and the
        // appId 77 appended.
        assertEquals("https://box.example/dl?appid=77", shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo box = new PackageInfo();
        box.packageName = CommonUtil.getBoxPackageName();
        shadowOf(app.getPackageManager()).installPackage(box);
        // Besides installing the package, a launcher activity is registered for ACTION_MAIN with
        // CATEGORY_LAUNCHER in that package, so the tap can resolve and start the box app.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = CommonUtil.getBoxPackageName();
        launcher.activityInfo.name = "com.brivivia.gamebox.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CommonUtil.getBoxPackageName()), launcher);
        rules.performClick();
        assertEquals(CommonUtil.getBoxPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void personalMessagesOpenTheServiceMessageInItsList() {
        StandInServer.Account account = SdkTestSupport.signIn(server);
        // One message for the signed-in user, followed by nine newer public ones.
        server.addServiceMessage(account.userId, "客服回复", "您的问题已处理", null);
        for (int i = 0; i < 9; i++) {
            server.addServiceMessage(null, "公告" + i, "内容", null);
        }
        PersonalMsgActivity personal = Robolectric.buildActivity(PersonalMsgActivity.class).setup().get();
        RecyclerView mine = (RecyclerView) personal.findViewById(ResIds.id.recycler_view);
        // The personal list holds the user's one message plus its trailing row.
        rows(mine, 2);
        assertEquals("客服回复", text(row(mine, 0), ResIds.id.tv_msg_title));
        // recreated, the page keeps one list
        ActivityController<PersonalMsgActivity> again = Robolectric.buildActivity(PersonalMsgActivity.class).setup().recreate();
        // After recreation the fragment manager holds one fragment, so the list page is not added
        // twice.
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
        // Tapping the message starts SdkServiceMsgActivity, and the intent carries it under
        // msginfo.
        row(mine, 0).performClick();
        Intent open = shadowOf(personal).getNextStartedActivity();
        assertEquals(SdkServiceMsgActivity.class.getName(), open.getComponent().getClassName());

        // the message list scrolls to it: the user's message is the oldest, the 10th row
        SdkServiceMsgActivity msg = Robolectric.buildActivity(SdkServiceMsgActivity.class, open).setup().get();
        RecyclerView list = rows(msg.recyclerView, 11);
        // Position 0 has no bound holder, which shows the list has scrolled away from the top.
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertEquals("客服回复", text(row(list, 9), ResIds.id.tv_msg_title));
        // three newer messages put it on the second page, where the list goes once that loads
        for (int i = 9; i < 12; i++) {
            server.addServiceMessage(null, "公告" + i, "内容", null);
        }
        // With 13 messages the first page gives 10 rows. Scrolling to 9 loads the second page,
        // giving 14 rows, which are 13 messages and the footer.
        list = rows(Robolectric.buildActivity(SdkServiceMsgActivity.class, open).setup().get().recyclerView, 10);
        list.scrollToPosition(9);
        rows(list, 14);
        assertNull(list.findViewHolderForAdapterPosition(2));
        // The user's message is now at row 12, and the list has moved off row 2.
        assertEquals("客服回复", text(row(list, 12), ResIds.id.tv_msg_title));

        // opened with a message, the page opens it at once
        Activity direct = Robolectric.buildActivity(PersonalMsgActivity.class,
                new Intent(app, PersonalMsgActivity.class).putExtra("msginfo", (MineMsgInfo) open.getParcelableExtra("msginfo"))).setup().get();
        assertEquals(SdkServiceMsgActivity.class.getName(), shadowOf(direct).getNextStartedActivity().getComponent().getClassName());
    }
}
