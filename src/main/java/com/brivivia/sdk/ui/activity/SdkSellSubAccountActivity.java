/*
 * Shows a side-panel list of OpAltAccountInfo items that a ListPresenter loads and
 * OpAltAccountAdapter draws with style 0. When the list is empty, SellSubAccountEmptyView supplies
 * a rule-tip view. Tapping that view builds a JumpInfo, navigates with AccountNavigator and
 * records the click. The empty-view helper holds the activity only through a SoftReference and
 * falls back to the base empty view once the reference is cleared.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OpAltAccountInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.ThinkingEventTracker;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.ui.adapter.OpAltAccountAdapter;

import java.lang.ref.SoftReference;

/**
 * 出售小号
 */
public class SdkSellSubAccountActivity
        extends
        BaseSideListActivity<ListPresenter<OpAltAccountInfo>, OpAltAccountInfo> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("出售小号");
        setBackVisible(false);
    }

    @Override
    public ListPresenter<OpAltAccountInfo> initPresenter() {
        // The presenter takes this activity as its view and OpAltAccountInfo as its item type; the
        // numeric and boolean arguments are handed to ListPresenter as they stand.
        return new ListPresenter<>(this, OpAltAccountInfo.class, 816, true);
    }

    @Override
    public BaseRecyclerAdapter<OpAltAccountInfo, ?> createAdapter() {
        OpAltAccountAdapter adapter = new OpAltAccountAdapter();
        // The style is set before the adapter is returned, so it is already in place when the base
        // list binds its first item.
        adapter.setStyle(0);
        return adapter;
    }

    @Override
    public void onItemClicked(int position, OpAltAccountInfo itemData) {

    }

    @Override
    public ListConfig.ListHelper createEmptyViewFactory() {
        // Each call creates a new helper bound to this activity's recyclerView and listHost.
        return new SellSubAccountEmptyView(this);
    }

    /**
     * 列表空视图
     */
    public static class SellSubAccountEmptyView extends BaseListHelper<OpAltAccountInfo> {
        /**
         * A soft reference keeps the helper from holding the activity strongly; get() can return
         * null once it is cleared, which createEmptyView handles.
         */
        public final SoftReference<SdkSellSubAccountActivity> activityRef;

        public SellSubAccountEmptyView(SdkSellSubAccountActivity activity) {
            // The base constructor reads recyclerView and listHost immediately, so both must
            // already be set when createEmptyViewFactory runs.
            super(activity.recyclerView, activity.listHost);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            SdkSellSubAccountActivity activity = activityRef.get();
            // Once the activity reference is cleared, the base class's default empty view is used
            // instead.
            if (activity == null) {
                return super.createEmptyView();
            }
            // The recyclerView is passed only to supply layout params, and attachToRoot is false
            // so the caller adds the view; the layout's root must be a LinearLayout for this cast.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(FwManager.getContext()).inflate(
                    ResIds.layout.sdk_view_sell_account_rule,
                    activity.recyclerView,
                    false);
            TextView tvTip = layout.findViewById(ResIds.id.tv_rule_tip);
            // Html.fromHtml turns the u tag into an underline span, so the tip reads as a link.
            tvTip.setText(Html.fromHtml("<u>前往APP了解账号交易规则，立即前往>></u>"));
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setJumpType(42);
                    AccountNavigator.jump(jumpInfo);
                    // The same JumpInfo is tracked after navigation, so the recorded jump type
                    // matches the one opened.
                    ThinkingEventTracker.trackJumpClick(jumpInfo);
                }
            });
            return layout;
        }

    }

}
