package com.brivivia.sdk.common.base.list.hepler;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.net.HttpConfig;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a list's items of one class from a server api, page by page when paged (params "page",
 * from 1, and "pagesize"), else all at once.
 */
public class ListPresenter<T> extends BasePresenter {

    /** Items a page holds. */
    public static final int PAGE_SIZE = 10;

    private final ListConfig.ListView<T> mView;
    private final Type mType;
    private final int mApi;
    private final boolean mPaged;
    private final Map<String, Object> mParams = new HashMap<String, Object>();
    /**
     * The last page that loaded. It is 0 before any page, so loadMore then loads page 1.
     */
    private int mPage;

    public ListPresenter(ListConfig.ListView<T> view, Class<T> itemClass, int api, boolean paged) {
        mView = view;
        // Gson needs the full PageResult type with its item class to build items of itemClass.
        mType = TypeToken.getParameterized(PageResult.class, itemClass).getType();
        mApi = api;
        mPaged = paged;
    }

    /**
     * A param every request of this list carries.
     */
    public void addParam(String key, Object value) {
        mParams.put(key, value);
    }

    public void refresh() {
        // A refresh starts over from page 1; mPage changes only on success.
        load(1);
    }

    public void loadMore() {
        // mPage moves only on success, so after a failure the same page is asked for again.
        load(mPage + 1);
    }

    /**
     * A page arrived; the view shows it next.
     */
    protected void onPageReceived(PageResult<T> data) {
    }

    private void load(final int page) {
        // A copy is made per request, so "page" and "pagesize" never stay in mParams. In a paged
        // list they override any params with the same keys.
        Map<String, Object> params = new HashMap<String, Object>(mParams);
        if (mPaged) {
            params.put("page", page);
            params.put("pagesize", PAGE_SIZE);
        }
        HttpConfig.post(mApi, params, mType, new HttpConfig.Callback<PageResult<T>>() {
            @Override
            public void onSuccess(PageResult<T> data, String msg) {
                mPage = page;
                onPageReceived(data);
                // Page 1 replaces the items; any later page is appended.
                if (page == 1) {
                    mView.onRefreshSuccess(data, false);
                } else {
                    mView.onLoadMoreSuccess(data, true);
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                mView.onLoadFailed(msg);
            }
        });
    }
}
