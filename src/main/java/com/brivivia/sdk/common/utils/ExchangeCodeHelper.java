package com.brivivia.sdk.common.utils;

import com.brivivia.sdk.common.entity.ExchangeCodeInfo;

import java.util.List;

/**
 * The gift codes the user received at login, kept for the gift pages.
 */
public class ExchangeCodeHelper {

    /**
     * Held for the whole process; each call replaces the earlier list, and null clears it.
     */
    private static List<ExchangeCodeInfo> sExchangeCodeList;

    public static void setExchangeCodeList(List<ExchangeCodeInfo> list) {
        sExchangeCodeList = list;
    }
}
