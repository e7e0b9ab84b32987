package com.brivivia.sdk.data.remote;

/**
 * Address of the SDK's backend server and the codes of its apis. Every api is a request to the
 * base url with its code.
 */
public class RemoteApiUrls {

    /** SDK config loaded at init */
    public static final int API_SDK_CONFIG = 101;
    /** log and crash report */
    public static final int API_LOG_REPORT = 102;
    /** gifts of a class, paged */
    public static final int API_GIFT_LIST = 701;
    /** receive a gift: its code */
    public static final int API_GIFT_RECEIVE = 702;
    /** customer-service contacts of the service center */
    public static final int API_SERVICE_INFO = 801;
    /** service messages, paged */
    public static final int API_SERVICE_MSG = 831;
    /** the signed-in user's messages */
    public static final int API_MINE_MSG = 832;
    /** the pay page's start: price, subsidy offer, coupon state and the user's balances */
    public static final int API_PAY_INIT = 205;
    /** the price of a payment with its coupon and subsidy */
    public static final int API_REAL_PAY = 206;
    /** the user's coupons usable for an amount */
    public static final int API_COUPON_LIST = 207;
    /** create the payment order for the game's order */
    public static final int API_PAY_ORDER = 220;
    /** pay the game's order from the wallet's coin balances */
    public static final int API_COIN_PAY = 221;
    /** an order's pay result */
    public static final int API_PAY_QUERY = 222;
    /** register with a name and password */
    public static final int API_REGISTER = 301;
    /** log in with a name and password */
    public static final int API_LOGIN = 302;
    /** log in with a remembered user id and token */
    public static final int API_TOKEN_LOGIN = 303;
    /** log in as the device's guest */
    public static final int API_GUEST_LOGIN = 304;
    /** send a verification code to a phone */
    public static final int API_SEND_CODE = 305;
    /** reset a password with a phone's code */
    public static final int API_RESET_PASSWORD = 306;
    /** submit the signed-in user's real name and id number */
    public static final int API_REAL_NAME = 307;
    /** the signed-in user's real name and id number, masked */
    public static final int API_REAL_NAME_INFO = 308;
    /** change the signed-in user's password, old to new */
    public static final int API_MODIFY_PASSWORD = 309;
    /** move the signed-in user's account to a new phone, with the codes of both phones */
    public static final int API_REBIND_PHONE = 310;

    /**
     * The codes group by hundreds: 1xx init and reports, 2xx payment, 3xx account, 7xx gifts, 8xx
     * service. Static and not final, so setBaseUrl changes it for the whole process; the trailing
     * "?" lets a request's query string follow directly.
     */
    private static String sBaseUrl = "https://sdk.brivivia.com/?";

    /**
     * Points the SDK at another server, e.g. a local one; the url ends in "/?".
     */
    public static void setBaseUrl(String baseUrl) {
        // No check is made: the value is used as given. Requests sent before the call have already
        // gone to the earlier url.
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
