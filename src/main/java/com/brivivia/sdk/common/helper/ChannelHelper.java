package com.brivivia.sdk.common.helper;

/**
 * The kind of channel the game is distributed through, as the SDK config says.
 */
public class ChannelHelper {

    /** 主题渠道 */
    public static final int TYPE_THEMED = 1;
    /** 品牌渠道 */
    public static final int TYPE_BRANDED = 2;
    /** 定制渠道 */
    public static final int TYPE_CUSTOM = 3;
    /** 联运渠道 */
    public static final int TYPE_JOINT = 4;

    /**
     * This is 0 until setChannelType is called. While it is 0, or any value outside 1 to 4, every
     * is...Channel check returns false.
     */
    private static int sChannelType;

    public static void setChannelType(int channelType) {
        sChannelType = channelType;
    }

    public static boolean isThemedChannel() {
        return sChannelType == TYPE_THEMED;
    }

    public static boolean isBrandedChannel() {
        return sChannelType == TYPE_BRANDED;
    }

    public static boolean isCustomChannel() {
        return sChannelType == TYPE_CUSTOM;
    }

    public static boolean isJointChannel() {
        return sChannelType == TYPE_JOINT;
    }
}
