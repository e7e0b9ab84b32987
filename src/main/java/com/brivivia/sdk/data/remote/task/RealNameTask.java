package com.brivivia.sdk.data.remote.task;

/**
 * Answer of a real-name submit (type) and of the real-name query (name, idcard).
 */
public class RealNameTask {
    /** 1 adult, 2 minor */
    public int type;
    /** the verified user's name and id number, masked */
    public String name;
    /**
     * Public fields, read directly, as BasePresenter.init does.
     */
    public String idcard;
}
