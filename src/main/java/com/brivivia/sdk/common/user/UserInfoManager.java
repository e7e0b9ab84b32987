/*
 * Reads the session user's id, token and four coin balances from UserManager, and formats the
 * balances as money text for the pay page. Nothing is cached here: every call reads UserManager's
 * current user, so a refreshed user shows at once.
 */
package com.brivivia.sdk.common.user;

import com.brivivia.sdk.common.utils.DensityUtil;

/**
 * The signed-in user's balances, as the pay page shows them (read from UserManager's user; the
 * pay page's init refreshes them from the server).
 */
public class UserInfoManager {

    /**
     * Comes from UserManager, which gives "" when no user is saved.
     */
    public static String getUserId() {
        return UserManager.getUserId();
    }

    public static String getToken() {
        return UserManager.getToken();
    }

    /** 金币 */
    public static double getGoldCoin() {
        UserInfo user = UserManager.getUserInfo();
        // With no session user, each balance reads 0, which the text getters show as "0".
        return user == null ? 0 : user.getCoin();
    }

    /** 点券 */
    public static double getTicket() {
        UserInfo user = UserManager.getUserInfo();
        return user == null ? 0 : user.getDianquan();
    }

    /** 黑金 */
    public static double getBlackGold() {
        UserInfo user = UserManager.getUserInfo();
        return user == null ? 0 : user.getBlackCoin();
    }

    /** 福利币 */
    public static double getWelfareCoin() {
        UserInfo user = UserManager.getUserInfo();
        return user == null ? 0 : user.getWelfareCoin();
    }

    /**
     * DensityUtil.formatMoney keeps at most two decimals and drops trailing zeros, so 12.50 shows
     * as "12.5".
     */
    public static String getGoldCoinText() {
        return DensityUtil.formatMoney(getGoldCoin());
    }

    public static String getTicketText() {
        return DensityUtil.formatMoney(getTicket());
    }

    public static String getBlackGoldText() {
        return DensityUtil.formatMoney(getBlackGold());
    }

    public static String getWelfareCoinText() {
        return DensityUtil.formatMoney(getWelfareCoin());
    }
}
