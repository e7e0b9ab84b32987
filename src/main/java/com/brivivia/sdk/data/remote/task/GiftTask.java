package com.brivivia.sdk.data.remote.task;

/**
 * The gift list api: its "classid" picks the class of gifts.
 */
public class GiftTask {

    /** every class */
    public static final int DEFAULT_CLASS_ID = 0;
}
