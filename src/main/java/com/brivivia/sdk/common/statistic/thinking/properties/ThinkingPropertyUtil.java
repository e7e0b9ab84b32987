package com.brivivia.sdk.common.statistic.thinking.properties;

import com.brivivia.framework.debug.LogUtil;

import java.util.Arrays;

/**
 * User properties for the analytics service, which is not part of this SDK: each update is logged.
 */
public class ThinkingPropertyUtil {

    public static void updateClassify(String[] gamePlay, String[] subject) {
        // Arrays.toString prints "null" for a null array, so either argument may be null.
        LogUtil.d("thinking", "classify gamePlay=" + Arrays.toString(gamePlay) + " subject=" + Arrays.toString(subject));
    }
}
