package com.brivivia.sdk.common.user;

import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.helper.LoginStateChecker;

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

    public static String getUserChannelId() {
        return sUserInfo == null ? "" : sUserInfo.getUserChannelId();
    }

    public static boolean isLoggedIn() {
        return LoginStateChecker.isLoggedIn();
    }

    /**
     * 1 while the login page is open (a login or an account switch under way), else 0.
     */
    public static int getLoginState() {
        return SDKApi.sIsLogining ? 1 : 0;
    }

    /**
     * 1 when the user has passed real-name verification.
     */
    public static int getRealNameStatus() {
        return sUserInfo == null ? 0 : sUserInfo.getIsIdentityReg();
    }

    /**
     * The alt (sub) account the user plays with; the SDK plays the main account.
     */
    public static String getAltId() {
        return "";
    }
}
