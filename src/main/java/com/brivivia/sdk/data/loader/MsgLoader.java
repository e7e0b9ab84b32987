package com.brivivia.sdk.data.loader;

/**
 * Types of the user's messages (MineMsgInfo).
 */
public class MsgLoader {

    /** A service message, shown in the service message list (SdkServiceMsgActivity). */
    public static final int TYPE_SERVICE = 1;
}
