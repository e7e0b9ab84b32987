package com.brivivia.framework.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter fed page by page: each item row is inflated from getItemLayoutId() and bound by
 * the subclass.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Called when a row is tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private final List<T> mData = new ArrayList<T>();
    /**
     * Pages shown since the last replace: 0 before any page, 1 after the first.
     */
    private int mPageIndex;
    private OnItemClickListener<T> mItemClickListener;

    /**
     * The row layout; asked each time a row is created.
     */
    public abstract int getItemLayoutId();

    public abstract VH createHolder(View itemView);

    /**
     * The item's id, for getIndexById; adapters whose items have ids override it.
     */
    public String idOf(T item) {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        final VH holder = createHolder(itemView);
        // The listener is set once per created row. The position is read at click time, so it
        // follows rows that have moved.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // A row being removed or not yet laid out has NO_POSITION, and such clicks are
                // dropped.
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position, mData.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Shows a loaded page: the first page replaces the items, a further page is appended.
     */
    public void setPage(List<T> items, boolean append) {
        if (!append) {
            mData.clear();
            mPageIndex = 0;
        }
        // A null page still counts as a page: the index goes up and the list refreshes. For
        // example, setPage(a, false) then setPage(b, true) gives index 2 and items a followed by
        // b.
        if (items != null) {
            mData.addAll(items);
        }
        mPageIndex++;
        notifyDataSetChanged();
    }

    /**
     * Number of the last page shown; 1 = the first page.
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Position of the item with this id, -1 if absent.
     */
    public int getIndexById(String id) {
        for (int i = 0; i < mData.size(); i++) {
            // A null id never matches. With the default idOf, which returns null, the result is
            // always -1.
            if (id != null && id.equals(idOf(mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces an item; the caller refreshes the list.
     */
    public void updateData(int index, T item) {
        // Nothing is notified here. An index out of range throws.
        mData.set(index, item);
    }
}
