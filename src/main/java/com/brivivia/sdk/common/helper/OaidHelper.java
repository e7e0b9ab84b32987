package com.brivivia.sdk.common.helper;

/**
 * Device advertising ids. The vendor id service is not part of this SDK, so no id is reported.
 */
public class OaidHelper {

    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        // All ids are empty strings, never null.
        return "";
    }

    public String getVaid() {
        return "";
    }

    public String getAaid() {
        return "";
    }

    public String getUnionOaid() {
        // The same as getOaid(), so it is also empty.
        return getOaid();
    }
}
