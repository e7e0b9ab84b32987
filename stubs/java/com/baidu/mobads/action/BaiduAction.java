/*
 * Stand-in for the Baidu action SDK (ad-attribution service), which cannot be had here. It is not
 * the real SDK: it keeps what the game's SDK hands it so that its use can be seen, and sends nothing.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {

    public static String oaid;
    public static boolean printLog;
    public static long appId;
    public static String appKey;
    public static int activateInterval;
    public static int privacyStatus;
    public static boolean clip;
    /** Every action logged, as "TYPE" or "TYPE {json}". */
    public static final List<String> actions = new ArrayList<String>();

    public static void setOaid(String value) {
        oaid = value;
    }

    public static void setPrintLog(boolean value) {
        printLog = value;
    }

    public static void init(Context context, long id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setActivateInterval(Context context, int days) {
        activateInterval = days;
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    public static void enableClip(boolean enable) {
        clip = enable;
    }

    public static void logAction(String type) {
        actions.add(type);
    }

    public static void logAction(String type, JSONObject values) {
        actions.add(type + " " + values);
    }
}
