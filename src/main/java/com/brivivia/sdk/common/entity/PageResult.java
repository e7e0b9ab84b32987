package com.brivivia.sdk.common.entity;

import java.util.List;

/**
 * One page of a list the server answers.
 */
public class PageResult<T> {
    private List<T> list;
    /** Whether a further page follows. */
    private boolean more;
    /** The list's own extra data (JSON). */
    private String extra;

    public List<T> getList() {
        return list;
    }

    /**
     * false when not filled, so a missing flag ends paging. list may likewise be null.
     */
    public boolean hasMore() {
        return more;
    }

    public String getExtra() {
        return extra;
    }
}
