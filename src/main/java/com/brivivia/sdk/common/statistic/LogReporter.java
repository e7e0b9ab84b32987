/*
 * Posts a log event's type, code and message to the log api, passing a null result class and a
 * null callback, so no reply is read.
 */
package com.brivivia.sdk.common.statistic;

import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends log events (crashes, pay errors) to the server's log api.
 */
public class LogReporter {

    public static void report(int type) {
        // A bare event type is sent with empty strings as code and message.
        report(type, "", "");
    }

    public static void report(int type, String code, String msg) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("logtype", type);
        params.put("code", code);
        params.put("msg", msg);
        HttpConfig.post(RemoteApiUrls.API_LOG_REPORT, params, null, null);
    }
}
