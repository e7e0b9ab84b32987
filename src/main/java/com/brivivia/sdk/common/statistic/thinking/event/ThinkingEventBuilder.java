package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

/**
 * Page paths of analytics events: page names joined by "-", e.g. "礼包-下载弹窗".
 */
public class ThinkingEventBuilder {

    /**
     * The path a page name stands for; "" when there is none.
     */
    public static String parsePagePath(String pageName) {
        return pageName == null ? "" : pageName.trim();
    }

    public static String append(String path, String page) {
        // A null or empty path starts with the page. For example, "" plus "礼包" gives "礼包", and
        // "礼包" plus "下载弹窗" gives "礼包-下载弹窗".
        return TextUtils.isEmpty(path) ? page : path + "-" + page;
    }
}
