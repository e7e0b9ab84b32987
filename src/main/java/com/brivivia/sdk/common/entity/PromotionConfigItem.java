package com.brivivia.sdk.common.entity;

import java.util.List;

/**
 * 推广位配置: the banners of one promotion slot (3 = service center).
 */
public class PromotionConfigItem {
    /**
     * slot is 0 and bannerList is null when not filled.
     */
    private int slot;
    private List<BannerMsgInfo> bannerList;

    public int getSlot() {
        return slot;
    }

    public List<BannerMsgInfo> getBannerList() {
        return bannerList;
    }
}
