package com.brivivia.sdk.common.user;

import android.text.TextUtils;

/**
 * The signed-in user's session.
 */
public class UserManager {

    private static UserInfo sUserInfo;

    public static UserInfo getUserInfo() {
        return sUserInfo;
    }

    /**
     * Makes the user the session's user; a user is also remembered on the device as the last
     * login user (see LoginHistory).
     */
    public static void saveUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
        if (userInfo != null) {
            LoginHistory.remember(userInfo);
        }
    }

    public static String getUserId() {
        return sUserInfo == null ? "" : sUserInfo.getUserId();
    }

    public static String getUserName() {
        return sUserInfo == null ? "" : sUserInfo.getUserName();
    }

    public static String getToken() {
        return sUserInfo == null ? "" : sUserInfo.getToken();
    }

    public static String getBindPhone() {
        return sUserInfo == null ? "" : sUserInfo.getBindPhoneNum();
    }

    /**
     * Whether a user is signed in: a saved user with a token.
     */
    public static boolean isLoggedIn() {
        return sUserInfo != null && !TextUtils.isEmpty(sUserInfo.getToken());
    }

    public static String getUserChannelId() {
        return sUserInfo == null ? "" : sUserInfo.getUserChannelId();
    }

    /**
     * The alt (sub) account the user plays with; the SDK plays the main account.
     */
    public static String getAltId() {
        return "";
    }
}
