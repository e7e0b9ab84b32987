package com.brivivia.sdk.common.user;

import android.text.TextUtils;

import com.brivivia.sdk.api.SDKApi;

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
        // Passing null ends the session but leaves the remembered users on disk.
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

    /**
     * Whether a user is signed in: a saved user with a token.
     */
    public static boolean isLoggedIn() {
        // A user without a token counts as signed out.
        return sUserInfo != null && !TextUtils.isEmpty(sUserInfo.getToken());
    }

    public static String getUserChannelId() {
        return sUserInfo == null ? "" : sUserInfo.getUserChannelId();
    }

    /**
     * 1 while the login page is open (a login or an account switch under way), else 0.
     */
    public static int getLoginState() {
        // The SDK's login flag is read at each call, not cached.
        return SDKApi.sIsLogining ? 1 : 0;
    }

    /**
     * 1 when the user has passed real-name verification.
     */
    public static int getRealNameStatus() {
        return sUserInfo == null ? 0 : sUserInfo.getIsIdentityReg();
    }

    public static String getBindPhone() {
        return sUserInfo == null ? "" : sUserInfo.getBindPhoneNum();
    }

    /**
     * See UserInfo: 0 account, 1 phone, 2 guest, 3 third party.
     */
    public static int getLoginType() {
        return sUserInfo == null ? 0 : sUserInfo.getLoginType();
    }

    /**
     * 1 when the account has no password of its own (a phone login account): its password is
     * set through the phone.
     */
    public static int getPwdSetStatus() {
        // This is derived only from the login type, so every phone login returns 1.
        return getLoginType() == UserInfo.LOGIN_TYPE_PHONE ? 1 : 0;
    }

    /**
     * The alt (sub) account the user plays with; the SDK plays the main account.
     */
    public static String getAltId() {
        // Always empty, because the SDK plays the main account.
        return "";
    }
}
