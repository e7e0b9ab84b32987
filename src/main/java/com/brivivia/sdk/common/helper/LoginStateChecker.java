package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.user.UserManager;

/**
 * Whether a user is signed in.
 */
public class LoginStateChecker {

    public static boolean isLoggedIn() {
        // Delegates to UserManager, which holds the session.
        return UserManager.isLoggedIn();
    }
}
