package com.brivivia.sdk.data.remote;

/**
 * Address of the SDK's backend server. Every api is a request to the base url.
 */
public class RemoteApiUrls {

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
