/*
 * Wraps one BannerMsgInfo, which is returned as stored and is null when unset.
 */
package com.brivivia.sdk.common.entity;

/**
 * 充值结果的其他信息（查询结果的一部分）：充值完成后的推广图。
 */
public class PayResultOtherInfo {
    private BannerMsgInfo banner;

    public BannerMsgInfo getBannerMsgInfo() {
        return banner;
    }
}
