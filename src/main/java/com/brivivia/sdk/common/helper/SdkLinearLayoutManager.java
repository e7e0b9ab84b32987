package com.brivivia.sdk.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The SDK lists' layout manager: one vertical column.
 */
public class SdkLinearLayoutManager extends LinearLayoutManager {

    public SdkLinearLayoutManager(Context context) {
        // Uses LinearLayoutManager's defaults: vertical and not reversed.
        super(context);
    }
}
