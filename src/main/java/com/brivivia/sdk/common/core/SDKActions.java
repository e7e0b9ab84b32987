package com.brivivia.sdk.common.core;

/**
 * Actions of the broadcasts the SDK sends to its own pages and receivers.
 */
public class SDKActions {

    /**
     * Each action is prefixed with the SDK's package to keep it apart from other apps' actions.
     * SdkReceiver listens for the last four only.
     */
    public static final String USER_INFO_CHANGED = "com.brivivia.sdk.action.USER_INFO_CHANGED";
    public static final String GET_MINE_INFO = "com.brivivia.sdk.action.GET_MINE_INFO";
    public static final String GET_REBATE = "com.brivivia.sdk.action.GET_REBATE";
    public static final String LOGIN_SUCCESS = "com.brivivia.sdk.action.LOGIN_SUCCESS";
    public static final String SHOW_FLOAT_VIEW = "com.brivivia.sdk.action.SHOW_FLOAT_VIEW";
    public static final String HIDE_FLOAT_VIEW = "com.brivivia.sdk.action.HIDE_FLOAT_VIEW";
}
