package com.brivivia.sdk.common.pay.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Which pay channels the SDK config leaves open: all but the pay types it closes (32 支付宝,
 * 33 微信, 34 金币, 39 点券).
 */
public class PayChannelUtil {

    private static List<Integer> sClosedTypes = new ArrayList<Integer>();

    /**
     * A null list opens every channel. The given list is kept as is rather than copied, so later
     * changes to it show here.
     */
    public static void setClosedTypes(List<Integer> closedTypes) {
        sClosedTypes = closedTypes == null ? new ArrayList<Integer>() : closedTypes;
    }

    public static boolean isAlipayOpen() {
        return !sClosedTypes.contains(32);
    }

    public static boolean isWechatOpen() {
        return !sClosedTypes.contains(33);
    }

    public static boolean isGoldCoinOpen() {
        return !sClosedTypes.contains(34);
    }

    public static boolean isTicketOpen() {
        return !sClosedTypes.contains(39);
    }
}
