/*
 * Keeps app and SDK settings in the preference file "btgo_setting" through the typed put/get
 * methods of BasePreferenceHelper, reached through one lazily created shared instance. Most
 * members are setter/getter pairs over a fixed key, and each getter returns its default when
 * nothing is stored. Many keys end with the id from UserManager.getUserId(), so the same call
 * reads another value once the logged-in user changes, and a value must be written and read under
 * the same user. Reminder flags store a timestamp in seconds (today's local midnight, or that
 * midnight plus three days), and their checks return true while the value is zero or already
 * passed. The accelerator config and the tips list are stored as JSON through Gson.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePreferenceHelper;
import com.brivivia.sdk.common.entity.SdkAcceleratorConfigInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * 应用内的常用配置信息
 */
public class SdkSettings extends BasePreferenceHelper {

    /**
     * Shared instance, set on the first getInstance call. The constructor is public, so other
     * instances over the same file can still exist.
     */
    public static SdkSettings instance;

    public SdkSettings(Context context, String name) {
        super(context, name);
    }

    /**
     * Synchronized on the class, so concurrent first calls build a single instance. Only the first
     * caller's context is used; the context passed on later calls is ignored.
     */
    public synchronized static SdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSettings(context, "btgo_setting");
        }
        return instance;
    }

    /**
     * Goes through getInstance with the framework's global context, so this is the usual entry
     * point when no Context is at hand.
     */
    public synchronized static SdkSettings getDefaultInstance() {
        return getInstance(FwManager.getContext());
    }

    /**
     * 获取今日零点起三天之后的时间戳（秒）
     */
    public final long getThreeDayExpiryTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        // Works out today's local midnight. It shifts the UTC seconds by the zone's raw offset and
        // subtracts the seconds already past midnight. Example in UTC+8: rawOffset 28800000 ms
        // gives 28800 s. With currentTime 1700000000, (1700000000 + 28800) % 86400 = 22400, so
        // currentTimeZero = 1699977600. getRawOffset leaves out daylight saving, so midnight can
        // be off by the DST shift in zones that use it.
        long currentTimeZero = currentTime - ((currentTime + TimeZone.getDefault().getRawOffset() / 1000) % 86400);
        // The result is local midnight plus 259200 seconds: the start of the third day from today,
        // not three full days from now. From the example above it is 1700236800.
        return currentTimeZero + (60 * 60 * 24 * 3);
    }

    /**
     * 获取今日零点的时间戳（秒）
     */
    public final long getTodayStartTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        // Same midnight formula as getThreeDayExpiryTime, without the three-day shift. The "today"
        // reminder checks compare against this value, so a record taken yesterday is always
        // smaller than today's result.
        return currentTime - ((currentTime + TimeZone.getDefault().getRawOffset() / 1000) % 86400);
    }

    // -----------------------------------------------------------------
    // 下面为内部配置的Getter/Setter
    // -----------------------------------------------------------------

    /**
     * 设置头条OAID缓存
     *
     * @param oaid OAID
     */
    public void setTouTiaoOaidCache(String oaid) {
        putString("TOU_TIAO_OAID_CACHE", oaid);
    }

    /**
     * 获取头条OAID缓存
     */
    public String getTouTiaoOaidCache() {
        return getString("TOU_TIAO_OAID_CACHE", "");
    }

    /**
     * 设置首次加载 SDK 配置信息标识
     */
    public void setFirstLoadSdkConfig(int value) {
        putInt("IS_FIRST_LOAD_SDK_CONFIG", value);
    }

    /**
     * 获取首次加载 SDK 配置信息标识，默认 1
     */
    public int getFirstLoadSdkConfig() {
        // The default of 1 means the flag reads as set until a different value is written.
        return getInt("IS_FIRST_LOAD_SDK_CONFIG", 1);
    }

    /**
     * 设置首次启动游戏标识
     */
    public void setFirstOpenGame(int value) {
        putInt("IS_FIRST_OPEN_GAME", value);
    }

    /**
     * 获取首次启动游戏标识，未设置时为 -1
     */
    public int getFirstOpenGame() {
        // The default of -1 tells "never written" apart from any value a caller stores, such as 0
        // or 1.
        return getInt("IS_FIRST_OPEN_GAME", -1);
    }

    /**
     * 设置当前登录的用户信息文件路径
     *
     * @param file 文件路径
     */
    public void setLastUserDataFilePath(String file) {
        putString("LAST_USER_DATA_FILE_PATH", file);
    }

    /**
     * 获取上次登录的用户信息文件路径
     */
    public String getLastUserDataFilePath() {
        return getString("LAST_USER_DATA_FILE_PATH", "");
    }

    public void setPersonalMsgLastTime(long time) {
        putLong("PERSONAL_MSG_LAST_TIME", time);
    }

    public void setSystemMsgLastTime(long time) {
        putLong("SYSTEM_MSG_LAST_TIME", time);
    }

    public long getSystemMsgLastTime() {
        return getLong("SYSTEM_MSG_LAST_TIME", 0L);
    }

    public void setAppPushMsgId(int id) {
        putInt("APP_PUSH_MSG_ID", id);
    }

    public int getAppPushMsgId() {
        // The three push message id getters all default to -1, so an id of 0 that was stored is
        // not mistaken for an empty slot.
        return getInt("APP_PUSH_MSG_ID", -1);
    }

    public void setTextPushMsgId(int id) {
        putInt("TEXT_PUSH_MSG_ID", id);
    }

    public int getTextPushMsgId() {
        return getInt("TEXT_PUSH_MSG_ID", -1);
    }

    public void setUpdatePushMsgId(int id) {
        putInt("UPDATE_PUSH_MSG_ID", id);
    }

    public int getUpdatePushMsgId() {
        return getInt("UPDATE_PUSH_MSG_ID", -1);
    }

    public void setUpdateDownloadRequestId(long requestId) {
        putLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", requestId);
    }

    public long getUpdateDownloadRequestId() {
        return getLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", 0);
    }

    public void setRebateListLastPayTime(String time) {
        putString("REBATE_LIST_LAST_PAY_TIME", time);
    }

    public String getRebateListLastPayTime() {
        return getString("REBATE_LIST_LAST_PAY_TIME", "");
    }

    /**
     * 设置当前隐私协议版本号
     *
     * @param code 版本号
     */
    public void setPrivacyVersionCode(int code) {
        putInt("PRIVACY_VERSION_CODE", code);
    }

    public int getPrivacyVersionCode() {
        return getInt("PRIVACY_VERSION_CODE", 0);
    }

    /**
     * 设置是否确认了隐私政策
     *
     * @param confirmed 是否确认
     */
    public void setPrivacyPolicyConfirmed(boolean confirmed) {
        putBoolean("HAS_CONFIRM_PRIVACY_POLICY", confirmed);
    }

    public boolean isPrivacyPolicyConfirmed() {
        return getBoolean("HAS_CONFIRM_PRIVACY_POLICY", false);
    }

    public void setAppHasUsedAlipay(boolean isUsed) {
        putBoolean("APP_HAS_USED_ALIPAY", isUsed);
    }

    /**
     * 当前用户是否处于自动登录状态
     */
    public final boolean isUserAutoLogin() {
        return getBoolean("USER_IS_AUTO_LOGIN", false);
    }

    public final void setUserAutoLogin(boolean isAuto) {
        putBoolean("USER_IS_AUTO_LOGIN", isAuto);
    }

    public boolean isUserLogout() {
        return getBoolean("USER_IS_LOGOUT", false);
    }

    public void setUserLogout(boolean isLogout) {
        putBoolean("USER_IS_LOGOUT", isLogout);
    }

    public void setShowDownloadAppTip(boolean show) {
        putBoolean("IS_SHOW_DOWNLOAD_APP_TIP", show);
    }

    public int getSupportSpeed() {
        return getInt("IS_SUPPORT_SPEED", -1);
    }

    public void setSupportSpeed(int isSupport) {
        putInt("IS_SUPPORT_SPEED", isSupport);
    }

    public boolean isSdkDebugScreenOrientationSet() {
        // The -100 sentinel shows whether an orientation was ever stored.
        // getSdkDebugScreenOrientation falls back to 0, which cannot be told apart from a stored
        // 0, so callers check this method first.
        return getInt("SDK_DEBUG_SCREEN_ORIENTATION", -100) != -100;
    }

    public void setSdkDebugScreenOrientation(int orientation) {
        putInt("SDK_DEBUG_SCREEN_ORIENTATION", orientation);
    }

    public int getSdkDebugScreenOrientation() {
        return getInt("SDK_DEBUG_SCREEN_ORIENTATION", 0);
    }

    public void setServerHostType(int type) {
        putInt("SERVER_HOST_TYPE", type);
    }

    public int getServerHostType() {
        // The default of -1 marks that no host type has been chosen. Stored values are used as
        // given.
        return getInt("SERVER_HOST_TYPE", -1);
    }

    public boolean hasReportedStatisActivation() {
        return getBoolean("HAS_REPORT_STATIS_ACTIVATION", false);
    }

    public void setReportedStatisActivation(boolean isReported) {
        putBoolean("HAS_REPORT_STATIS_ACTIVATION", isReported);
    }

    public boolean hasReportedStatisAgreePrivacyAgreement() {
        return getBoolean("HAS_REPORT_STATIS_AGREE_PRIVACY_AGREEMENT", false);
    }

    public void setAcceleratorConfig(SdkAcceleratorConfigInfo config) {
        // The key is per user. With no user id the call returns and stores nothing, so a config
        // set before login is dropped.
        final String userId = UserManager.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        putString("SDK_SPEED_CONFIG_" + userId, new Gson().toJson(config));
    }

    public SdkAcceleratorConfigInfo getAcceleratorConfig() {
        try {
            // The key is built the same way as in setAcceleratorConfig. If nothing is stored for
            // this user, or the JSON fails to parse, a freshly built SdkAcceleratorConfigInfo is
            // returned instead of the stored one.
            String configJsonStr = getString("SDK_SPEED_CONFIG_" + UserManager.getUserId(), "");
            if (!TextUtils.isEmpty(configJsonStr)) {
                return new Gson().fromJson(configJsonStr, SdkAcceleratorConfigInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SdkAcceleratorConfigInfo();
    }

    public void setReportedStatisAgreePrivacyAgreement(boolean isReported) {
        putBoolean("HAS_REPORT_STATIS_AGREE_PRIVACY_AGREEMENT", isReported);
    }

    public boolean hasRequestedPermissionWhenLaunch() {
        return getBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", false);
    }

    public void setRequestedPermissionWhenLaunch(boolean isRequested) {
        putBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", isRequested);
    }

    public boolean hasSdkRedDotVersion(int tabId) {
        // The "error" default tells a missing key apart from a stored empty string.
        // getSdkRedDotVersion returns "" in both cases, so only this method can show whether a
        // version was ever saved.
        String missingMarker = "error";
        // Example key for user id "123" and tab 2: "SDK_RED_DOT_VERSION_123_2". The getter and
        // setter below build the same key, so a value saved under one user or tab is invisible to
        // the others.
        String version = getString("SDK_RED_DOT_VERSION_" + UserManager.getUserId() + "_" + tabId, missingMarker);
        return !missingMarker.equals(version);
    }

    public String getSdkRedDotVersion(int tabId) {
        return getString("SDK_RED_DOT_VERSION_" + UserManager.getUserId() + "_" + tabId, "");
    }

    public void setSdkRedDotVersion(int tabId, String version) {
        putString("SDK_RED_DOT_VERSION_" + UserManager.getUserId() + "_" + tabId, version);
    }

    public void setSdkRedDotLastTime(int tabId, long time) {
        putLong("SDK_RED_DOT_LAST_TIME_" + UserManager.getUserId() + "_" + tabId, time);
    }

    public long getSdkRedDotLastTime(int tabId) {
        return getLong("SDK_RED_DOT_LAST_TIME_" + UserManager.getUserId() + "_" + tabId, 0);
    }

    public void setSdkRedDotMsg(int msg) {
        // The key holds the user id but no tab id, so there is one message count per user.
        putInt("SDK_RED_DOT_MSG_" + UserManager.getUserId(), msg);
    }

    public int getSdkRedDotMsg() {
        return getInt("SDK_RED_DOT_MSG_" + UserManager.getUserId(), 0);
    }

    public int getShowSdkPmdTopNoticeTimes() {
        return getInt("SHOW_SDK_PMD_TOP_NOTICE_TIMES", 0);
    }

    public void setShowSdkPmdTopNoticeTimes(int times) {
        putInt("SHOW_SDK_PMD_TOP_NOTICE_TIMES", times);
    }

    public boolean isShowSdkPmdTopNoticeReminderThreeDay() {
        // The stored value is the expiry in seconds written by the setter below. Zero or less
        // means never set or cleared, and the method returns true. Otherwise it returns true only
        // after the expiry has passed. With an expiry of 1700236800, a current time of 1700000000
        // gives false and 1700236801 gives true.
        long threeDayTime = getLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", 0);
        if (threeDayTime <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        return threeDayTime < currentTime;
    }

    public void setShowSdkPmdTopNoticeReminderThreeDay(boolean isThreeDay) {
        // On true, the stored expiry is the start of the third day from today, so the check above
        // stays false until then. On false, zero is stored, which makes the check true again at
        // once.
        if (isThreeDay) {
            // 是：不再提醒，记录三天之后的时间戳
            putLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", getThreeDayExpiryTime());
        } else {
            // 否：继续提醒，记录时间戳为 0
            putLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", 0);
        }
    }

    /**
     * 设置QJL是否登录成功
     *
     * @param isLoginSuccess true：登录成功，false：登录失败
     */
    public void setQjlLoginSuccess(boolean isLoginSuccess) {
        putBoolean("IS_QJL_LOGIN_SUCCESS", isLoginSuccess);
    }

    /**
     * 获取QJL是否登录成功
     */
    public boolean isQjlLoginSuccess() {
        return getBoolean("IS_QJL_LOGIN_SUCCESS", false);
    }

    /**
     * 设置SDK的强制注册引导弹窗是否已展示过
     *
     * @param isShowed true：已展示过，false：未展示过
     */
    public void setSdkForceRegGuideDialogShowed(boolean isShowed) {
        putBoolean("IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED", isShowed);
    }

    /**
     * 获取SDK的强制注册引导弹窗是否已展示过
     */
    public boolean isSdkForceRegGuideDialogShowed() {
        return getBoolean("IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED", false);
    }

    /**
     * 设置七鱼客服SDK的AppKey
     *
     * @param appKey APPKey
     */
    public void setQiyuAppKey(String appKey) {
        putString("QIYU_APP_KEY", appKey);
    }

    /**
     * 设置是否已经启动过BTGO APP
     *
     * @param isLaunched true：已经启动过，false：未启动过
     */
    public void setLaunchedBtgoApp(boolean isLaunched) {
        putBoolean("HAS_LAUNCHERED_BTGO_APP", isLaunched);
    }

    /**
     * 获取是否已经启动过BTGO APP
     *
     * @return true：已经启动过，false：未启动过
     */
    public boolean isLaunchedBtgoApp() {
        return getBoolean("HAS_LAUNCHERED_BTGO_APP", false);
    }

    /**
     * 设置是否在手机登录注册页面打开账号密码登录
     */
    public void setOpenAccountLoginInPhonePage(boolean isOpen) {
        putBoolean("SDK_IS_OPEN_ACCOUNT_LOGIN_IN_PHONE_PAGE", isOpen);
    }

    /**
     * 获取是否在手机登录注册页面打开账号密码登录
     */
    public boolean isOpenAccountLoginInPhonePage() {
        return getBoolean("SDK_IS_OPEN_ACCOUNT_LOGIN_IN_PHONE_PAGE", false);
    }

    /**
     * 设置是否打开手机注册
     *
     * @param isOpen 是否打开
     */
    public void setOpenPhoneReg(boolean isOpen) {
        putBoolean("SDK_IS_OPEN_PHONE_REG", isOpen);
    }

    /**
     * 是否打开手机注册
     */
    public boolean isOpenPhoneReg() {
        return getBoolean("SDK_IS_OPEN_PHONE_REG", false);
    }

    /**
     * 设置神卷不再提醒时间为今日零点起三天后的时间
     *
     * @param isThreeDay 是否三天内不再提醒
     */
    public void setSuperCardNoReminderThreeDay(boolean isThreeDay) {
        // The key holds the user id, so dismissing the card for one account leaves it showing for
        // another. The expiry rules match the PMD top notice pair.
        String key = "SUPER_CARD_NO_REMINDER_THREEDAY_" + UserManager.getUserId();
        if (isThreeDay) {
            // 是：不再提醒，记录三天之后的时间戳
            putLong(key, getThreeDayExpiryTime());
        } else {
            // 否：继续提醒，记录时间戳为 0
            putLong(key, 0);
        }
    }

    /**
     * 神卷是否需要提醒（未设置或不再提醒时间已过）
     */
    public boolean isSuperCardNoReminderThreeDay() {
        // Returns true when the card should be shown: nothing is stored, the value was cleared to
        // 0, or the stored expiry is already past. It returns false only while the three-day
        // window is still open.
        String key = "SUPER_CARD_NO_REMINDER_THREEDAY_" + UserManager.getUserId();
        long threeDayTime = getLong(key, 0L);
        if (threeDayTime <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        return threeDayTime < currentTime;
    }

    /**
     * 设置游戏活动不再提醒时间为当天
     *
     * @param isCurrentDay 当天是否不再提醒
     */
    public void setGameActivityNoticeNoReminderToday(boolean isCurrentDay) {
        String key = "GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserManager.getUserId();
        // Stores today's midnight rather than the current time. Every dismissal made on the same
        // local day then stores the same value, and the check below only needs to compare whole
        // days.
        if (isCurrentDay) {
            // 是：不再提醒，记录今日零点的时间戳
            putLong(key, getTodayStartTime());
        } else {
            // 否：继续提醒，记录时间戳为 0
            putLong(key, 0);
        }
    }

    /**
     * 游戏活动公告是否需要提醒（未设置或记录早于今日）
     */
    public boolean isGameActivityNoticeNoReminderToday() {
        String key = "GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserManager.getUserId();
        long currentDayTime = getLong(key, 0L);
        if (currentDayTime <= 0) {
            return true;
        }
        long todayStartTime = getTodayStartTime();
        // A stored midnight is less than today's midnight only once the day has changed. Example:
        // stored 1699977600 and today's start 1699977600 give false; the next day's start
        // 1700064000 gives true.
        return currentDayTime < todayStartTime;
    }

    /**
     * 获取首次安装时间
     */
    public long getFirstInstallDate() {
        return getLong("FIRST_INSTALL_DATE", 0L);
    }

    /**
     * 设置盒子公告不再提醒时间为今日零点起三天后的时间
     *
     * @param isThreeDay 是否三天内不再提醒
     */
    public void setBoxNoticeNoReminderThreeDay(boolean isThreeDay) {
        // Per-user three-day dismissal, written in the same way as the super card and PMD notice
        // flags.
        String key = "BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserManager.getUserId();
        if (isThreeDay) {
            // 是：不再提醒，记录三天之后的时间戳
            putLong(key, getThreeDayExpiryTime());
        } else {
            // 否：继续提醒，记录时间戳为 0
            putLong(key, 0);
        }
    }

    /**
     * 盒子公告是否需要提醒（未设置或不再提醒时间已过）
     */
    public boolean isBoxNoticeNoReminderThreeDay() {
        String key = "BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserManager.getUserId();
        // Returns true while no dismissal is stored or its expiry has passed; see the PMD notice
        // check for the comparison.
        long threeDayTime = getLong(key, 0L);
        if (threeDayTime <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        return threeDayTime < currentTime;
    }

    /**
     * 设置点击立即支付时的支付方式
     *
     * @param payType 支付方式
     */
    public void setPayTypeWhenClickPayNow(int payType) {
        putInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", payType);
    }

    /**
     * 获取点击立即支付时的支付方式
     */
    public int getPayTypeWhenClickPayNow() {
        return getInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", 0);
    }

    /**
     * 设置建立连接页面VIP弹窗不再提醒
     *
     * @param isThreeDay 是否三天内不再提醒
     */
    public void setBuildConnectionVipDialogNoReminder(boolean isThreeDay) {
        // This three-day key and the "today" key below are separate, so each dialog check reads
        // only its own record.
        String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserManager.getUserId();
        if (isThreeDay) {
            // 是：不再提醒，记录三天之后的时间戳
            putLong(key, getThreeDayExpiryTime());
        } else {
            // 否：继续提醒，记录时间戳为 0
            putLong(key, 0);
        }
    }

    /**
     * 建立连接页面VIP弹窗是否需要提醒（未设置或不再提醒时间已过）
     */
    public boolean isBuildConnectionVipDialogNoReminder() {
        String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserManager.getUserId();
        // True means the dialog may show. A stored 0 from the setter behaves the same as a key
        // that was never written.
        long threeDayTime = getLong(key, 0L);
        if (threeDayTime <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        return threeDayTime < currentTime;
    }

    /**
     * 设置当天建立连接页面VIP弹窗不再提醒
     *
     * @param isCurrentDay 当天是否不再提醒
     */
    public void setBuildConnectionVipDialogNoReminderToday(boolean isCurrentDay) {
        // Today-based dismissal for the same dialog, stored under the key with the _TODAY_ suffix.
        // It does not change the three-day record above.
        String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserManager.getUserId();
        if (isCurrentDay) {
            // 是：不再提醒，记录今日零点的时间戳
            putLong(key, getTodayStartTime());
        } else {
            // 否：继续提醒，记录时间戳为 0
            putLong(key, 0);
        }
    }

    /**
     * 建立连接页面VIP弹窗今日是否需要提醒（未设置或记录早于今日）
     */
    public boolean isBuildConnectionVipDialogNoReminderToday() {
        String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserManager.getUserId();
        // True when there is no record or the record is from an earlier local day, by the same
        // comparison as the game activity notice check.
        long currentDayTime = getLong(key, 0L);
        if (currentDayTime <= 0) {
            return true;
        }
        long todayStartTime = getTodayStartTime();
        return currentDayTime < todayStartTime;
    }

    /**
     * 获取提示列表
     *
     * @return 提示列表，解析失败时为 null
     */
    public List<String> getAppTipsList() {
        try {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            // When nothing is stored the input is an empty string, and Gson turns empty input into
            // null. Callers therefore get null both for missing data and for data that fails to
            // parse.
            return new Gson().fromJson(getString("APP_TIPS_LIST_JSON", ""), listType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 随机获取提示
     *
     * @return 提示，无数据时为空串
     */
    public String getRandomAppTip() {
        try {
            // Reads through the shared default instance rather than this object, so the tips come
            // from whatever instance getDefaultInstance holds.
            List<String> tipsList = getDefaultInstance().getAppTipsList();
            if (tipsList == null || tipsList.size() == 0) {
                return "";
            }
            // The size check above makes nextInt's bound positive, so the index always falls
            // between 0 and size - 1. With three tips the result is index 0, 1 or 2.
            return tipsList.get(new Random().nextInt(tipsList.size()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保存推广浮窗ID
     *
     * @param key 键后缀
     * @param id  浮窗ID
     */
    public void setShowSdkPromotionFloatViewId(String key, int id) {
        // An empty suffix is ignored, which leaves the getter returning 0 for it. A stored id of 0
        // cannot be told apart from "none".
        if (TextUtils.isEmpty(key)) {
            return;
        }
        key = "SHOW_SDK_PROMOTION_FLOAT_VIEW_ID_" + key;
        putInt(key, id);
    }

    /**
     * 获取推广浮窗ID
     *
     * @param key 键后缀
     * @return 浮窗ID
     */
    public int getShowSdkPromotionFloatViewId(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        key = "SHOW_SDK_PROMOTION_FLOAT_VIEW_ID_" + key;
        return getInt(key, 0);
    }

    /**
     * 设置渠道ID
     *
     * @param channelId 渠道ID
     */
    public void setApkChannelId(long channelId) {
        putLong("APK_CHANNEL_ID", channelId);
    }

    /**
     * 获取渠道ID
     */
    public long getApkChannelId() {
        return getLong("APK_CHANNEL_ID", 0L);
    }

    /**
     * 设置游戏HD红点最后时间
     *
     * @param lastTime 最后时间
     */
    public void setSdkGameHdRedDotLastTime(long lastTime) {
        // The user id is appended with no separator, so user "123" gives
        // "SDK_GAME_HD_RED_DOT_LAST_TIME123". The getter builds the same string, and the two must
        // stay in step for a stored value to be found.
        String key = "SDK_GAME_HD_RED_DOT_LAST_TIME" + UserManager.getUserId();
        putLong(key, lastTime);
    }

    /**
     * 获取游戏HD红点最后时间
     */
    public long getSdkGameHdRedDotLastTime() {
        return getLong("SDK_GAME_HD_RED_DOT_LAST_TIME" + UserManager.getUserId(), 0);
    }
}
