package com.brivivia.sdk.common.user;

/**
 * The signed-in user's session.
 */
public class UserManager {

    private static UserInfo sUserInfo;

    public static UserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static String getUserId() {
        return sUserInfo == null ? "" : sUserInfo.getUserId();
    }
}
