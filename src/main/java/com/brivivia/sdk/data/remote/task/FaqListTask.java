package com.brivivia.sdk.data.remote.task;

/**
 * The list api 806: its "optype" picks the kind of entries.
 */
public class FaqListTask {

    /** FAQ entries */
    public static final int OPTYPE_FAQ = 1;
}
