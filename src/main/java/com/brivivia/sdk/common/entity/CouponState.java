/*
 * Groups a coupon count, a use status and tip text with a list of CouponInfo entries; getters
 * return the stored values, and the list is null when unset.
 */
package com.brivivia.sdk.common.entity;

import java.util.List;

/**
 * 代金券状态：可用张数、能否用券（1 可用，否则 tips 说明原因）和可用的券（优惠最多的在前）。
 */
public class CouponState {
    private int couponcount;
    private int usestatus;
    private String tips;
    private List<CouponInfo> list;

    public int getCouponCount() {
        return couponcount;
    }

    public int getUseStatus() {
        return usestatus;
    }

    public String getTips() {
        return tips;
    }

    public List<CouponInfo> getCouponList() {
        return list;
    }
}
