package com.brivivia.sdk.common.base.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.base.list.support.ListHelper;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.SdkLinearLayoutManager;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * A fragment showing a list its presenter loads from the server page by page. Its arguments
 * may name the page it is shown on, for analytics.
 */
public abstract class BaseListFragment<P extends ListPresenter<T>, T> extends BaseFragment
        implements ListConfig.ListView<T> {

    public P mPresenter;
    public RecyclerView recyclerView;
    public ListConfig listDataHelper;
    public BaseRecyclerAdapter<T, ?> adapter;

    public abstract P initPresenter();

    public abstract BaseRecyclerAdapter<T, ?> createAdapter();

    /**
     * The empty and "no more" views; the default ones unless a list makes its own.
     */
    public ListHelper createHelper() {
        return new BaseListHelper<T>(recyclerView, listDataHelper);
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.sdk_layout_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not needed until onViewCreated, which comes after onCreate.
        mPresenter = initPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ResIds.id.recycler_view);
        recyclerView.setLayoutManager(new SdkLinearLayoutManager(getContext()));
        // recyclerView and listDataHelper are set before createHelper runs, so an override can use
        // both.
        listDataHelper = new ListConfig(recyclerView);
        adapter = createAdapter();
        listDataHelper.setup(adapter, createHelper(), new Runnable() {
            @Override
            public void run() {
                mPresenter.loadMore();
            }
        });
        // Runs after setup, so the first page lands in a list that already has its adapter and
        // state row.
        mPresenter.refresh();
    }

    @Override
    public void onRefreshSuccess(PageResult<T> pageResult, boolean isAppend) {
        // The presenter's isAppend is not used. A refresh replaces the items; any further page is
        // appended.
        onDataLoaded(pageResult, true);
    }

    @Override
    public void onLoadMoreSuccess(PageResult<T> pageResult, boolean isAppend) {
        onPageLoaded(pageResult, false);
    }

    @Override
    public void onLoadFailed(String msg) {
        // Shows the server's message; the list keeps the items it already has.
        showToast(msg);
        listDataHelper.showFailed();
    }

    /**
     * The first page arrived (refresh): it replaces the list.
     */
    public void onDataLoaded(PageResult<T> result, boolean refresh) {
        listDataHelper.showPage(result, !refresh);
    }

    /**
     * A further page arrived: it is appended.
     */
    public void onPageLoaded(PageResult<T> result, boolean refresh) {
        listDataHelper.showPage(result, !refresh);
    }

    /**
     * Arguments naming the page the list is shown on: its name and code.
     */
    public Bundle newPageSourceBundle(String pageName, String pageCode) {
        // These keys are the ones getPageNamePath reads; pass the bundle to setArguments.
        Bundle bundle = new Bundle();
        bundle.putString("pageName", pageName);
        bundle.putString("pageCode", pageCode);
        return bundle;
    }

    /**
     * The page's name for analytics.
     */
    public String getPageNamePath() {
        // Returns "" when the fragment has no arguments or they name no page.
        return getArguments() == null ? "" : getArguments().getString("pageName", "");
    }
}
