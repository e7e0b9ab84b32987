package com.brivivia.sdk.common.base.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.PageResult;

/**
 * A list's state: its items, whether more pages follow and whether one is loading. Shows the
 * empty view when no item loaded and the "no more" view below the last page, and asks for the
 * next page when the list is scrolled to its end.
 */
public class ListConfig {

    /**
     * The list screens' name for the helper that makes the empty and "no more" views.
     */
    public interface ListHelper extends com.brivivia.sdk.common.base.list.support.ListHelper {
    }

    /**
     * The screen a ListPresenter loads pages for.
     */
    public interface ListView<T> {
        void onRefreshSuccess(PageResult<T> pageResult, boolean isAppend);

        void onLoadMoreSuccess(PageResult<T> pageResult, boolean isAppend);

        void onLoadFailed(String msg);
    }

    /**
     * These are also the state row's view types. STATE_NONE is never asked for as a type, since
     * the row is absent then.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_EMPTY = 0;
    private static final int STATE_NO_MORE = 1;

    private final RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private com.brivivia.sdk.common.base.list.support.ListHelper helper;
    private boolean loaded;
    /**
     * Starts true, so no further page is asked for and no state row shows before the first page
     * arrives.
     */
    private boolean loading = true;
    /**
     * Set only from the last page loaded; a failure leaves it as it was.
     */
    private boolean hasMore;

    /**
     * The one row after the items: the empty view or the "no more" view, when due.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> stateAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // At most one row, placed after all items.
            return getState() == STATE_NONE ? 0 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return getState();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the state, so the empty view and the "no more" view each get their
            // own holder.
            View view = viewType == STATE_EMPTY ? helper.createEmptyView() : helper.createNoMoreView();
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    };

    /**
     * The list starts out loading its first page.
     */
    public ListConfig(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Shows the adapter's items in the list; loadMore asks for the next page.
     */
    public void setup(BaseRecyclerAdapter<?, ?> adapter, com.brivivia.sdk.common.base.list.support.ListHelper helper,
                      final Runnable loadMore) {
        this.adapter = adapter;
        this.helper = helper;
        // ConcatAdapter keeps the two adapters' view types apart by default, so the state types
        // cannot clash with the item types.
        recyclerView.setAdapter(new ConcatAdapter(adapter, stateAdapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false when the end is on screen. onScrolled also fires
                // after a layout, so a first page too short to scroll asks for the next one at
                // once. loading is set before the request so later callbacks do not ask again.
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    loading = true;
                    loadMore.run();
                }
            }
        });
    }

    private int getState() {
        // The order matters: nothing shows while loading, the empty view shows when there are no
        // items, and "no more" shows only when no page follows.
        if (!loaded || loading) {
            return STATE_NONE;
        }
        if (adapter.getItemCount() == 0) {
            return STATE_EMPTY;
        }
        return hasMore ? STATE_NONE : STATE_NO_MORE;
    }

    /**
     * Shows a loaded page, appended to the items or in their place.
     */
    @SuppressWarnings("unchecked")
    public void showPage(PageResult<?> pageResult, boolean isAppend) {
        loaded = true;
        loading = false;
        hasMore = pageResult.hasMore();
        adapter.setPage(pageResult.getList(), isAppend);
        // The state row's count may change between 0 and 1 with every page.
        stateAdapter.notifyDataSetChanged();
    }

    /**
     * A page did not load: the list stays as it is and scrolling to its end tries again.
     */
    public void showFailed() {
        // hasMore is kept, so scrolling to the end tries again only if a page was still due. A
        // first page that fails shows the empty view.
        loaded = true;
        loading = false;
        stateAdapter.notifyDataSetChanged();
    }
}
