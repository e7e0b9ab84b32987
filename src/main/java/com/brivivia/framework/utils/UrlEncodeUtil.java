/*
 * URL-encodes text as UTF-8 form data.
 */
package com.brivivia.framework.utils;

import java.net.URLEncoder;

public class UrlEncodeUtil {

    public static String encode(String text) {
        try {
            // null gives ""; spaces become "+", so "a b" gives "a+b".
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
