package com.brivivia.sdk.common.entity;

/**
 * 礼包; once the user received it, its code.
 */
public class GiftInfo {
    private String id;
    private String name;
    private String description;
    /** 14 VIP gift, 16 received only with the box app */
    private int type;
    /** 1 receivable, 2 received */
    private int status;
    private String code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    /**
     * Is 0 when never filled, which matches neither listed status. code stays null until it is
     * filled.
     */
    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }
}
