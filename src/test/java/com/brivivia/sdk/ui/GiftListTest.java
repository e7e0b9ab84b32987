/*
 * Drives the gift list page against a StandInServer. Each test seeds gifts with addGift, opens
 * SdkGiftListActivity through openList, clicks a row's action button, and then checks the dialog,
 * clipboard, toast, started intent or request count that follows. The cases cover receiving and
 * copying a code, paging to older gifts while the newest gift time stays stored, VIP gifts of type
 * 14 gated by the vipServiceConfig under connection, and box gifts of type 16 that need the box
 * app. They also cover the empty list and a refused receive. Row helpers expect the row to be laid
 * out already.
 */
package com.brivivia.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.SdkTestSupport;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;
import com.brivivia.sdk.ui.dialog.GiftDialog;
import com.brivivia.sdk.ui.fragment.GiftListFragment;
import com.brivivia.stub.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftListTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
        // Supplies the box app's id and download URL, which the box gift test expects the download
        // button to open.
        server.config.add("btgoapp", JsonParser.parseString("{\"appId\":77,\"downloadUrl\":\"https://box.example/dl\"}"));
        SdkTestSupport.initSdk();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        UserManager.saveUserInfo(null);
    }

    /**
     * Builds one gift as the server returns it: name 礼包 plus id, description 内含金币x plus id,
     * classid fixed at 1. The varargs codes become a JSON array, and calling with no codes gives
     * the server none to hand out.
     */
    private void addGift(String id, int type, long time, String... codes) {
        JsonObject gift = new JsonObject();
        gift.addProperty("id", id);
        gift.addProperty("classid", 1);
        gift.addProperty("name", "礼包" + id);
        gift.addProperty("description", "内含金币x" + id);
        gift.addProperty("type", type);
        gift.addProperty("time", time);
        gift.add("codes", new Gson().toJsonTree(codes));
        server.gifts.add(gift);
    }

    /** Opens the gift page and waits until its list shows this many rows. */
    private RecyclerView openList(int rows) {
        // setup() runs create, start and resume, so the fragment is attached inside
        // layout_fragment_container.
        SdkGiftListActivity page = Robolectric.buildActivity(SdkGiftListActivity.class).setup().get();
        GiftListFragment fragment = (GiftListFragment) page.getSupportFragmentManager()
                .findFragmentById(ResIds.id.layout_fragment_container);
        return waitRows(fragment.recyclerView, rows);
    }

    private static RecyclerView waitRows(final RecyclerView list, final int count) {
        // Pages load off the main thread, so this polls the adapter count, then idles the main
        // looper so the rows are bound and findViewHolderForAdapterPosition returns holders.
        SdkTestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static TextView button(RecyclerView list, int position) {
        // Returns the row's action button and throws if that row has no bound holder.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResIds.id.btn_gift_action);
    }

    private static Dialog waitDialog(final Class<?> type) {
        // Waits until the latest dialog is both of the wanted type and showing, so an earlier
        // dialog cannot satisfy it.
        SdkTestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing has been copied yet.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private long lastGiftTime() {
        // Reads the stored last gift time, defaulting to 0 when none was saved.
        return SdkSettings.getDefaultInstance().getLong(SdkGiftListActivity.KEY_LAST_GIFT_TIME, 0);
    }

    @Test
    public void receivesAGiftThenCopiesItsCode() {
        SdkTestSupport.signIn(server);
        for (int i = 1; i <= 12; i++) {
            // Twelve gifts with times 1700000001 to 1700000012 are added. The list shows newest
            // first, so row 0 is 礼包12 and the stored time becomes 1700000012.
            addGift(String.valueOf(i), 1, 1700000000L + i, "CODE-" + i);
        }
        RecyclerView list = openList(10);
        assertEquals("礼包12", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(ResIds.id.tv_gift_name)).getText().toString());
        assertEquals(1700000012L, lastGiftTime());

        assertEquals("领取", button(list, 0).getText().toString());
        // The 领取 tap receives the gift: a GiftDialog shows its code and description, and the row's
        // button turns to 复制.
        button(list, 0).performClick();
        Dialog dialog = waitDialog(GiftDialog.class);
        assertEquals("CODE-12", text(dialog, ResIds.id.tv_gift_code));
        assertEquals("内含金币x12", text(dialog, ResIds.id.tv_gift_desc));
        assertEquals("复制", button(list, 0).getText().toString());
        // The dialog's positive button copies the code, toasts 已复制 and dismisses the dialog.
        dialog.findViewById(ResIds.id.btn_dialog_positive).performClick();
        assertEquals("CODE-12", clip());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // received: a tap copies the code
        CommonUtil.copyText("x");
        ShadowToast.reset();
        // The clipboard was overwritten with x and the toast cleared above, so these asserts pass
        // only if this tap copies the code again without opening a dialog.
        button(list, 0).performClick();
        assertEquals("CODE-12", clip());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // the second page holds older gifts; the time from the first page stays
        list.scrollToPosition(9);
        // Scrolling to row 9 loads the next page, and 13 rows means all 12 gifts plus the trailing
        // row.
        waitRows(list, 13).scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", server.requests.get(server.requests.size() - 1).get("page").getAsString());
        // Loading older gifts leaves the stored newest time unchanged.
        assertEquals(1700000012L, lastGiftTime());

        // signed out, a receivable gift does nothing
        UserManager.saveUserInfo(null);
        // The request count is captured before the tap, so an equal count afterwards shows that no
        // receive request was sent.
        int sent = server.requests.size();
        // Row 11 is the oldest gift, which was never received.
        button(list, 11).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void vipGiftFollowsTheVipServiceConfig() {
        SdkTestSupport.signIn(server);
        addGift("v", 14, 1, "VIP-1");
        // One gift gives two rows: the gift and the trailing state row.
        RecyclerView list = openList(2);
        // no VIP config: nothing happens
        int sent = server.requests.size();
        button(list, 0).performClick();
        assertEquals(sent, server.requests.size());

        // The config is changed on the server and then initSdk runs again so the SDK reads it. The
        // already-open list uses the new setting on the next tap.
        server.config.add("connection", JsonParser.parseString(
                "{\"vipServiceConfig\":{\"relation\":0,\"serviceUrl\":\"https://vip.example/qw\"}}"));
        SdkTestSupport.initSdk();
        sent = server.requests.size();
        button(list, 0).performClick();
        Dialog dialog = waitDialog(ConfirmDialog.class);
        TextView add = (TextView) dialog.findViewById(ResIds.id.btn_dialog_positive);
        assertEquals("添加专属客服", add.getText().toString());
        add.performClick();
        assertEquals("https://vip.example/qw", shadowOf(app).getNextStartedActivity().getDataString());
        // With relation 0 the tap only offers the VIP service page, whose button opens serviceUrl,
        // and no receive request is sent.
        assertEquals(sent, server.requests.size());

        // linked with the VIP service: received like any gift
        server.config.getAsJsonObject("connection").getAsJsonObject("vipServiceConfig").addProperty("relation", 1);
        SdkTestSupport.initSdk();
        button(list, 0).performClick();
        assertEquals("VIP-1", text(waitDialog(GiftDialog.class), ResIds.id.tv_gift_code));
    }

    @Test
    public void boxGiftOutsideTheBoxAppAsksToDownloadItWhenMissing() {
        SdkTestSupport.signIn(server);
        addGift("b", 16, 1, "BOX-1");
        RecyclerView list = openList(2);
        // While the box app is missing, a box gift offers 下载领取, which opens the btgoapp
        // downloadUrl.
        button(list, 0).performClick();
        Dialog dialog = waitDialog(ConfirmDialog.class);
        TextView download = (TextView) dialog.findViewById(ResIds.id.btn_dialog_positive);
        assertEquals("下载领取", download.getText().toString());
        download.performClick();
        assertEquals("https://box.example/dl", shadowOf(app).getNextStartedActivity().getDataString());

        // Registers a package under the box package name with the shadow package manager, after
        // which the same tap receives the gift.
        PackageInfo box = new PackageInfo();
        box.packageName = CommonUtil.getBoxPackageName();
        shadowOf(app.getPackageManager()).installPackage(box);
        button(list, 0).performClick();
        assertEquals("BOX-1", text(waitDialog(GiftDialog.class), ResIds.id.tv_gift_code));
    }

    @Test
    public void emptyListAndARefusedReceive() {
        // With no gifts the list has a single row, a TextView holding the empty text. No user is
        // signed in at this point.
        View empty = openList(1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("暂无礼包", ((TextView) empty).getText().toString());

        SdkTestSupport.signIn(server);
        // The gift has no codes, so the receive is refused with a 礼包已领完 toast and a ConfirmDialog
        // offering 联系客服.
        addGift("x", 1, 1);
        button(openList(2), 0).performClick();
        Dialog dialog = waitDialog(ConfirmDialog.class);
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
        TextView service = (TextView) dialog.findViewById(ResIds.id.btn_dialog_positive);
        assertEquals("联系客服", service.getText().toString());
        // This opens the service center and dismisses the dialog.
        service.performClick();
        assertEquals(SdkServiceCenterActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // The last request carries giftid, showing that a receive request was sent before the
        // refusal.
        assertTrue(server.requests.get(server.requests.size() - 1).has("giftid"));
    }
}
