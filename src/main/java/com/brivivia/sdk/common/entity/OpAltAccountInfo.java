package com.brivivia.sdk.common.entity;

/**
 * 出售中的小号
 */
public class OpAltAccountInfo {
    private String altName;
    /**
     * Price is text; parse it before any arithmetic or comparison.
     */
    private String price;

    public String getAltName() {
        return altName;
    }

    public String getPrice() {
        return price;
    }
}
