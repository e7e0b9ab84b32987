package com.brivivia.sdk.data.remote.task;

/**
 * Answer of a real-name submit.
 */
public class RealNameTask {
    /** 1 adult, 2 minor */
    public int type;
    /** the service QQ group for questions, if the server names one */
    public String contactqqkey;
    public String contactqq;
}
