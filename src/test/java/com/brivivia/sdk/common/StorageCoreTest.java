/*
 * Robolectric tests for SdkSettings, SdkGlobalConfig, SdkSwitches and UserInfo. They cover the
 * settings' local-midnight and three-day expiry rules, keys kept per user id, and the login-mode
 * override. They also round-trip UserInfo through JSON and Parcel and SdkGlobalConfig through
 * Parcel. Each test starts from a fresh settings singleton with user "100" saved, and the time
 * zone and user are put back afterwards.
 */
package com.brivivia.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.SdkSwitches;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StorageCoreTest {

    private SdkSettings settings;
    /**
     * Captured when the class is built, so tearDown can restore the zone that
     * threeDayAndTodayRulesFollowLocalMidnight changes.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Dropping the cached singleton makes getDefaultInstance build a new one for this test.
        SdkSettings.instance = null;
        FwManager.init(RuntimeEnvironment.getApplication());
        settings = SdkSettings.getDefaultInstance();
        // Per-user settings keys end with the current user's id, here "100".
        UserManager.saveUserInfo(user("100"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Clears the saved user so no later test sees user "100".
        UserManager.saveUserInfo(null);
    }

    private static UserInfo user(String id) {
        UserInfo info = new UserInfo();
        info.setUserId(id);
        return info;
    }

    @Test
    public void threeDayAndTodayRulesFollowLocalMidnight() {
        // GMT+8 makes local midnight differ from UTC midnight, so the checks below test local
        // time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // Start of the local day, in seconds since the epoch.
        long today = settings.getTodayStartTime();
        long now = System.currentTimeMillis() / 1000;
        // Local midnight at GMT+8 is 16:00 UTC the day before; adding 28800 seconds lands on a
        // multiple of 86400.
        assertEquals(0, (today + 8 * 3600) % 86400);
        assertTrue(today <= now && now < today + 86400);
        // The three-day expiry is three whole days after today's start: today plus 259200.
        assertEquals(today + 3 * 86400, settings.getThreeDayExpiryTime());

        // With nothing stored, the reminder shows.
        assertTrue(settings.isShowSdkPmdTopNoticeReminderThreeDay());
        // Setting true stores an expiry three days out and hides the reminder.
        settings.setShowSdkPmdTopNoticeReminderThreeDay(true);
        assertFalse(settings.isShowSdkPmdTopNoticeReminderThreeDay());
        // Overwriting the stored value with a time one second in the past makes it expired, so the
        // reminder shows again.
        settings.putLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", now - 1);
        assertTrue(settings.isShowSdkPmdTopNoticeReminderThreeDay());
        // Setting false does not hide the reminder.
        settings.setShowSdkPmdTopNoticeReminderThreeDay(false);
        assertTrue(settings.isShowSdkPmdTopNoticeReminderThreeDay());

        settings.setGameActivityNoticeNoReminderToday(true);
        assertFalse(settings.isGameActivityNoticeNoReminderToday());
        // Storing yesterday's start under this user's key counts as an earlier day, so the
        // today-only flag reads as unset again.
        settings.putLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_100", today - 86400);
        assertTrue(settings.isGameActivityNoticeNoReminderToday());
    }

    @Test
    public void perUserKeysAndRedDotKeepUsersApart() {
        // Stored for user "100" only.
        settings.setSuperCardNoReminderThreeDay(true);
        settings.setBuildConnectionVipDialogNoReminderToday(true);
        // Version 3 is stored with an empty value.
        settings.setSdkRedDotVersion(3, "");
        // After a setter stores its key, the matching getter returns false.
        assertFalse(settings.isSuperCardNoReminderThreeDay());
        assertFalse(settings.isBuildConnectionVipDialogNoReminderToday());
        // the three-day and today variants are separate keys
        assertTrue(settings.isBuildConnectionVipDialogNoReminder());
        // a stored empty version still counts as present
        assertTrue(settings.hasSdkRedDotVersion(3));
        // A version never stored counts as absent.
        assertFalse(settings.hasSdkRedDotVersion(4));

        // Switching to user "200" changes the key suffix, so none of user "100"'s settings apply.
        UserManager.saveUserInfo(user("200"));
        assertTrue(settings.isSuperCardNoReminderThreeDay());
        assertTrue(settings.isBuildConnectionVipDialogNoReminderToday());
        assertFalse(settings.hasSdkRedDotVersion(3));
    }

    @Test
    public void sdkSwitchForcesLoginMode() {
        // (the pay-type setting is covered through the pay page, PayPageTest)
        SdkGlobalConfig config = new SdkGlobalConfig();
        // A new config with no control info reads login mode 0.
        assertEquals(0, config.getControlLoginMode());
        config.setControlInfo(new Gson().fromJson("{\"loginMode\":2}", ControlInfo.class));
        assertEquals(2, config.getControlLoginMode());
        // SdkSwitches is static and outlives this test, so it is switched back off below.
        SdkSwitches.setOpenPhoneReg(true);
        // With phone registration open, the mode reads 1 whatever the control info says.
        assertEquals(1, config.getControlLoginMode());
        SdkSwitches.setOpenPhoneReg(false);
        // Turning the switch off brings back the stored 2, so the switch never overwrote the
        // control info.
        assertEquals(2, config.getControlLoginMode());
    }

    @Test
    public void userInfoJsonAndParcelRoundTrips() {
        UserInfo info = UserInfo.fromGsonString("{\"userid\":\"7\",\"showname\":\"alice\",\"token\":\"t\","
                + "\"coin\":12.5,\"welfare_coin\":3,\"dianquan\":4,\"supercard_status\":2,\"supercard_expire_time\":4102444800123,"
                + "\"giftinfo\":[{}],\"vipname\":null}");
        // toString produces JSON that fromOrgJsonString reads back, so this checks the two JSON
        // paths agree.
        UserInfo back = UserInfo.fromOrgJsonString(info.toString());
        assertEquals("7", back.getUserId());
        assertEquals("alice", back.getUserName());
        assertEquals(12.5, back.getCoin(), 0);
        assertEquals(2, back.getSupercardStatus());

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserInfo fromParcel = UserInfo.CREATOR.createFromParcel(parcel);
        assertEquals("alice", fromParcel.getUserName());
        // The single empty object in "giftinfo" survives the parcel as one exchange-code entry.
        assertEquals(1, fromParcel.getExchangeCodeInfoList().size());
        // The integer 4 given for "dianquan" comes back as the double 4.0.
        assertEquals(4.0, fromParcel.getDianquan(), 0);
        // The parcel copy prints the same JSON as the original, so no field is lost on the way.
        assertEquals(fromParcel.toString(), info.toString());

        // missing doubles become NaN, and a NaN coin makes toString fall back to Object.toString
        UserInfo sparse = UserInfo.fromOrgJsonString("{\"userId\":\"8\"}");
        assertTrue(Double.isNaN(sparse.getCoin()));
        assertFalse(sparse.toString().startsWith("{"));
        // Text that is not JSON gives null instead of an exception.
        assertNull(UserInfo.fromOrgJsonString("not json"));
    }

    @Test
    public void globalConfigParcelsAndFallsBack() {
        // The trailing "?" of the base is dropped when the page URLs below are built from it.
        RemoteApiUrls.setBaseUrl("http://localhost:1/?");
        SdkGlobalConfig config = new SdkGlobalConfig();
        assertEquals("http://localhost:1/html/protocol.html", config.getProtocolUrl());
        assertEquals("http://localhost:1/html/privacy.html", config.getPrivacyUrl());
        // Defaults with no control info: level 5, empty tip, auto-login 1.
        assertEquals(5, config.getControlDefaultLevel());
        assertEquals("", config.getControlTip());
        assertEquals(1, config.getAutoLogin());

        config.setControlInfo(new Gson().fromJson("{\"tip\":\"verify\",\"defaultLevel\":2,\"timeout\":30}", ControlInfo.class));
        config.setOtherScatteredConfigInfo(new Gson().fromJson("{\"rebateLink\":\"x\",\"flbPaySwitch\":1}", OtherConfigInfo.class));
        // An explicit protocol URL replaces the one built from the base URL.
        config.setProtocolUrl("http://p");
        config.setGamePlayClassify(new String[]{"rpg"});
        config.setAutoLogin(0);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The copy is read from the start of the same parcel, so every field set above must be
        // written and read back in the same order.
        SdkGlobalConfig copy = SdkGlobalConfig.CREATOR.createFromParcel(parcel);
        assertEquals("verify", copy.getControlTip());
        assertEquals(2, copy.getControlDefaultLevel());
        assertEquals(30, copy.getControlTimeout());
        assertEquals("x", copy.getOtherScatteredConfigInfo().getRebateLink());
        assertEquals(1, copy.getOtherScatteredConfigInfo().getFlbPaySwitch());
        assertEquals("http://p", copy.getProtocolUrl());
        assertEquals("rpg", copy.getGamePlayClassify()[0]);
        assertEquals(0, copy.getAutoLogin());
        // Entry control infos were never set, so they are still null after the round trip.
        assertNull(copy.getEntryControlInfos());
    }
}
