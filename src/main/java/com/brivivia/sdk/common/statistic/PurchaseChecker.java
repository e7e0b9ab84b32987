package com.brivivia.sdk.common.statistic;

/**
 * Decides which purchases are reported to ad attribution.
 */
public class PurchaseChecker {

    /**
     * Only a real charge, of a known pay type and a positive amount, is reported.
     */
    public static boolean check(int chargeType, int chargeCent) {
        // A zero or negative type or amount is rejected. For example, (2, 0) gives false.
        return chargeType > 0 && chargeCent > 0;
    }
}
