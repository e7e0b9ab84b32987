/*
 * Holds one message's id, title, content and time text plus an optional JumpInfo. It is not
 * Parcelable, and getJumpInfo returns null when no link was set.
 */
package com.brivivia.sdk.common.entity;

/**
 * 服务消息; its link, when it has one, is a JumpInfo.
 */
public class MessageInfo {
    private String id;
    private String title;
    private String content;
    private String time;
    private JumpInfo jump;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public JumpInfo getJumpInfo() {
        return jump;
    }
}
