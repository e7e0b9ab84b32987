/*
 * Frequently-asked-questions list in the side panel. A ListPresenter loads FaqInfo items with an
 * "optype" parameter taken from FaqListTask, and an anonymous FaqAdapter picks the item layout by
 * orientation. The title action button opens the feedback page. FaqEmptyView replaces the
 * end-of-list view with one whose first text reads "-到底了-" when the inflated layout allows it.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.remote.task.FaqListTask;
import com.brivivia.sdk.ui.adapter.FaqAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewUtil;

import java.lang.ref.SoftReference;

/**
 * 常见问题
 */
public class SdkServiceFaqActivity
        extends
        BaseSideListActivity<ListPresenter<FaqInfo>, FaqInfo> {
    @Override
    public int getLayoutId() {
        return ResIds.layout.sdk_activity_service_faq;
    }

    @Override
    public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
        // Orientation is checked each time getItemLayoutId is called: portrait keeps FaqAdapter's
        // own layout and landscape uses the landscape FAQ item layout.
        return new FaqAdapter() {
            @Override
            public int getItemLayoutId() {
                if (CommonUtil.isPortrait()) {
                    return super.getItemLayoutId();
                } else {
                    return ResIds.layout.sdk_item_faq_landscape;
                }
            }
        };
    }

    @Override
    public ListConfig.ListHelper createEmptyViewFactory() {
        return new FaqEmptyView(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleText(getString(ResIds.string.service_faq_title));
        setBackVisible(false);

        // listContainer comes from the base class and is recoloured only after super.initViews has
        // set it up.
        listContainer.setBackgroundColor(getResources().getColor(ResIds.color.list_background));

        // The btn_title_action view in this activity's layout leads to the feedback page.
        setClickListenerById(ResIds.id.btn_title_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountNavigator.openFeedback();
            }
        });
    }

    @Override
    public ListPresenter<FaqInfo> initPresenter() {
        ListPresenter<FaqInfo> listPresenter = new ListPresenter<>(this, FaqInfo.class, 806, true);
        // The optype parameter is added before the presenter is returned to the base class, so it
        // is present in the presenter's parameters from the start; the numeric and boolean
        // constructor arguments are passed through unchanged.
        listPresenter.addParam("optype", FaqListTask.OPTYPE_FAQ);
        return listPresenter;
    }

    @Override
    public void onItemClicked(int position, FaqInfo itemData) {

    }

    /**
     * 列表底部视图
     */
    public static class FaqEmptyView extends BaseListHelper<FaqInfo> {
        /**
         * A soft reference so the helper does not keep the activity strongly reachable;
         * createNoMoreView handles the cleared case.
         */
        public final SoftReference<SdkServiceFaqActivity> activityRef;

        public FaqEmptyView(SdkServiceFaqActivity activity) {
            super(activity.recyclerView, activity.listHost);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createNoMoreView() {
            // The base no-more view is used when the activity is gone, when the inflated root is
            // not a LinearLayout, or when its first child is not a TextView; only a TextView in
            // first position gets the custom text.
            SdkServiceFaqActivity activity = activityRef.get();
            if (activity == null) {
                return super.createNoMoreView();
            }
            View noMoreView = RecyclerViewUtil.inflate(activity.recyclerView, ResIds.layout.sdk_view_list_bottom);
            if (noMoreView instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) noMoreView;
                if (ll.getChildCount() > 0 && ll.getChildAt(0) instanceof TextView) {
                    TextView tv = (TextView) ll.getChildAt(0);
                    tv.setText("-到底了-");
                    return noMoreView;
                }
            }
            return super.createNoMoreView();
        }
    }
}
