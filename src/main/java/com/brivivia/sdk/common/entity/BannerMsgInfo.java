package com.brivivia.sdk.common.entity;

/**
 * 推广图: an image and where tapping it leads.
 */
public class BannerMsgInfo {
    /**
     * Only getters; nothing in this class sets these fields.
     */
    private String imageUrl;
    private JumpInfo jumpInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
