package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.user.LoginHistory;
import com.brivivia.sdk.common.user.UserInfo;

/**
 * Guest accounts: the device's account made without registering.
 */
public class GuestHelper {

    /**
     * UserInfo login type of a guest account.
     */
    public static final int LOGIN_TYPE_GUEST = 2;

    /**
     * Whether the last login user is a guest.
     */
    public static boolean isGuest() {
        // This goes by the login history's last user, not by UserManager. With no history the user
        // is not a guest.
        UserInfo user = LoginHistory.getLastLoginUser();
        return user != null && user.getLoginType() == LOGIN_TYPE_GUEST;
    }
}
