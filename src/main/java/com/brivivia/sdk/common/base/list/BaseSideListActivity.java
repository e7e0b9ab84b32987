/*
 * A side page with a title bar over a paged list. onCreate finds the list, wraps it in a
 * ListConfig, wires the adapter, item clicks, state rows and the load-more callback, then asks the
 * presenter for page 1. The presenter's results come back through the three ListView callbacks,
 * which hand each page or failure to the ListConfig. Subclasses supply the adapter, the helper for
 * the empty and "no more" rows, and the click handling.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.SdkLinearLayoutManager;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * A side page showing a list its presenter loads from the server page by page.
 */
public abstract class BaseSideListActivity<P extends ListPresenter<T>, T> extends BaseSideTitleActivity<P>
        implements ListConfig.ListView<T> {

    public RecyclerView recyclerView;
    /**
     * Holds the list's loading state; it is made in onCreate and used by every callback below.
     */
    public ListConfig listHost;
    /**
     * The view holding the list.
     */
    public View listContainer;

    public abstract BaseRecyclerAdapter<T, ?> createAdapter();

    /**
     * Its views form the row after the items when the list is empty or fully loaded.
     */
    public abstract ListConfig.ListHelper createEmptyViewFactory();

    public abstract void onItemClicked(int position, T item);

    /**
     * A plain list; a page with more views names its own layout holding the list's ids.
     */
    @Override
    public int getLayoutId() {
        return ResIds.layout.sdk_layout_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is made inside the base onCreate, and the lookups below need the page's
        // layout to be set by the time it returns.
        super.onCreate(savedInstanceState);
        listContainer = findViewById(ResIds.id.layout_list_container);
        recyclerView = findViewById(ResIds.id.recycler_view);
        listHost = new ListConfig(recyclerView);
        // Runs before refresh so the adapter and helper are set on the ListConfig before any page
        // reaches showPage.
        initViews();
        mPresenter.refresh();
    }

    /**
     * Sets up the list; pages add their own views after calling super.
     */
    public void initViews() {
        recyclerView.setLayoutManager(new SdkLinearLayoutManager(this));
        BaseRecyclerAdapter<T, ?> adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int position, T item) {
                onItemClicked(position, item);
            }
        });
        // The runnable runs when the list is scrolled to its end while more pages follow and none
        // is loading.
        listHost.setup(adapter, createEmptyViewFactory(), new Runnable() {
            @Override
            public void run() {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void onRefreshSuccess(PageResult<T> pageResult, boolean isAppend) {
        // The presenter passes false for page 1, so a refresh replaces the items. For later pages
        // it passes true and onLoadMoreSuccess appends; for example, page 2's ten items land after
        // page 1's ten.
        listHost.showPage(pageResult, isAppend);
    }

    @Override
    public void onLoadMoreSuccess(PageResult<T> pageResult, boolean isAppend) {
        listHost.showPage(pageResult, isAppend);
    }

    @Override
    public void onLoadFailed(String msg) {
        showTipToast(msg);
        // The items stay as they are; scrolling to the end asks again only if an earlier page
        // reported more to come.
        listHost.showFailed();
    }

    public void setClickListenerById(int viewId, View.OnClickListener listener) {
        // The id must exist in this page's layout.
        findViewById(viewId).setOnClickListener(listener);
    }
}
