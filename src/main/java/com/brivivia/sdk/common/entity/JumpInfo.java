package com.brivivia.sdk.common.entity;

/**
 * Where a tap leads: an http(s) link in jumpParam, or a page of the platform's box app; the
 * source fields say where the tap came from.
 */
public class JumpInfo {
    private int jumpType;
    private String jumpParam;
    private String source;
    private String sourceModule;
    private String sourcePagePath;

    public JumpInfo() {
    }

    public static JumpInfo fromSource(String source) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setSource(source);
        return jumpInfo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }

    public void setSourcePagePath(String sourcePagePath) {
        this.sourcePagePath = sourcePagePath;
    }
}
