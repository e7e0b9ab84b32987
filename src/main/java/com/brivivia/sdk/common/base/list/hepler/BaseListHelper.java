package com.brivivia.sdk.common.base.list.hepler;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.utils.DensityUtil;

/**
 * The default empty and "no more" views of a list: a line of centred text, shown as the list's
 * last row. Screens override either view.
 */
public class BaseListHelper<T> implements ListConfig.ListHelper {

    private final RecyclerView recyclerView;
    /**
     * Set this before the list first shows its empty view; a view already made keeps its old text.
     */
    private String emptyText = "暂无数据";

    /**
     * A helper for this list; listConfig is the list's state, which shows the views made here.
     */
    public BaseListHelper(RecyclerView recyclerView, ListConfig listConfig) {
        this.recyclerView = recyclerView;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    public View createEmptyView() {
        return createTextView(emptyText);
    }

    @Override
    public View createNoMoreView() {
        return createTextView("没有更多了");
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(recyclerView.getContext());
        // Uses RecyclerView params because the view becomes a list row. Full width keeps the
        // centred text in the middle of the list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // 16 dp on every side, converted to pixels for this screen.
        int padding = DensityUtil.dp2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }
}
