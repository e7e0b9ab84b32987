package com.brivivia.sdk.common.entity;

/**
 * 跳转信息: where a banner, message or button leads (type 42 account-trade rules, 69 manual
 * service, 97 money card; a jumpParam that is a web address opens that page).
 */
public class JumpInfo {
    /**
     * Only jumpType and jumpParam have getters; the three source fields can be set but not read
     * back through this class.
     */
    private int jumpType;
    private String jumpParam;
    private String source;
    private String sourceModule;
    private String sourcePagePath;

    public JumpInfo() {
    }

    /**
     * A jump to the box app, opened from the given place.
     */
    public static JumpInfo fromSource(String source) {
        // Only source is set; jumpType stays 0, and jumpParam, sourceModule and sourcePagePath
        // stay null.
        JumpInfo info = new JumpInfo();
        info.setSource(source);
        return info;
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
