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

    private static String sBaseUrl = "https://sdk.brivivia.com/?";

    /**
     * Points the SDK at another server, e.g. a local one; the url ends in "/?".
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
