package com.brivivia.sdk.ui.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * Inflates a layout with the list's layout params, not attached to it.
     */
    public static View inflate(RecyclerView parent, int layoutId) {
        // The parent supplies the row's layout params, and false leaves adding the row to the
        // list's adapter.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
