package com.brivivia.sdk.common.base.list.support;

import android.view.View;

/**
 * Makes the views a list shows besides its items: when it has none, and below its last page.
 */
public interface ListHelper {
    /**
     * Made when the list first shows the state row.
     */
    View createEmptyView();

    View createNoMoreView();
}
