/*
 * Service-message list. initViews reads an optional MineMsgInfo from the "msginfo" intent extra,
 * and after every refresh or load-more the list scrolls to the message in that page whose id
 * matches the target, if the target is a service message. Item clicks reach a View.OnClickListener
 * passed to ServiceMsgAdapter, which reads a JumpInfo from the clicked view's tag and navigates.
 * MsgEmptyView sets the empty text and, when the layout allows it, an end-of-list view reading
 * "-到底了-".
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.SdkLinearLayoutManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.loader.MsgLoader;
import com.brivivia.sdk.presenter.ServiceMsgPresenter;
import com.brivivia.sdk.ui.adapter.ServiceMsgAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 消息中心
 *
 */
public class SdkServiceMsgActivity extends BaseSideListActivity<ServiceMsgPresenter, MessageInfo> implements ServiceMsgPresenter.ServiceMsgView {
    /**
     * Stays null when the intent has no such extra or reading it throws; scrollToMessage then does
     * nothing.
     */
    public MineMsgInfo msgInfo = null;

    @Override
    public int getLayoutId() {
        return ResIds.layout.sdk_activity_service_msg;
    }

    @Override
    public BaseRecyclerAdapter<MessageInfo, ?> createAdapter() {
        return new ServiceMsgAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the adapter storing a JumpInfo as the clicked view's tag.
                JumpInfo jumpInfo = (JumpInfo) v.getTag();
                openJump(jumpInfo);
            }
        }) {
            @Override
            public int getItemLayoutId() {
                if (CommonUtil.isPortrait()) {
                    return super.getItemLayoutId();
                } else {
                    return ResIds.layout.sdk_item_service_msg_landscape;
                }
            }
        };
    }

    @Override
    public ListConfig.ListHelper createEmptyViewFactory() {
        return new MsgEmptyView(this);

    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleText("服务消息");
        setBackVisible(false);

        listContainer.setBackgroundColor(getResources().getColor(ResIds.color.list_background));

        // Runs after super.initViews and sets a vertical SdkLinearLayoutManager on recyclerView.
        LinearLayoutManager layoutManager = new SdkLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (getIntent() != null) {
            // Reading a parcelable can throw when the payload cannot be unparcelled, so the
            // failure is logged and msgInfo keeps its null.
            try {
                msgInfo = getIntent().getParcelableExtra("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ServiceMsgPresenter initPresenter() {
        return new ServiceMsgPresenter(this);
    }

    @Override
    public void onItemClicked(int position, MessageInfo itemData) {
    }

    /**
     * Every adapter click navigates through this single method.
     */
    public void openJump(JumpInfo jumpInfo) {
        AccountNavigator.jump(jumpInfo);
    }

    @Override
    public void onLoadMoreSuccess(PageResult<MessageInfo> pageResult, boolean isAppend) {
        super.onLoadMoreSuccess(pageResult, isAppend);
        // Scrolling runs after super so the adapter already holds the new items. The page's
        // items are the adapter's last ones.
        scrollToMessage(pageResult.getList());
    }

    @Override
    public void onRefreshSuccess(PageResult<MessageInfo> pageResult, boolean isAppend) {
        super.onRefreshSuccess(pageResult, isAppend);
        // A refresh follows the same path as load-more: super first, then the scroll search within
        // the returned page.
        scrollToMessage(pageResult.getList());
    }

    public final void scrollToMessage(List<MessageInfo> pageItems) {
        // Nothing is done for an empty or null page or when there is no target message.
        if (pageItems == null || pageItems.size() == 0 || msgInfo == null) return;

        try {
            // Only targets whose type equals MsgLoader.TYPE_SERVICE are searched; other types
            // never trigger a scroll.
            if (msgInfo.getMsgType() == MsgLoader.TYPE_SERVICE) {
                for (int i = 0; i < pageItems.size(); i++) {
                    // Ids are compared as strings, so the numeric msgId goes through
                    // String.valueOf. The adapter position is the adapter count minus the page
                    // size plus i: with 30 items in the adapter, a page of 10 and a match at i =
                    // 3, the list scrolls to 30 - 10 + 3 = 23.
                    if (pageItems.get(i).getId().equals(String.valueOf(msgInfo.getMsgId())))
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - pageItems.size() + i);
                }
            }
        } catch (Exception e) {
            // Any exception during the search, such as a null id, is logged and the list stays
            // where it was.
            e.printStackTrace();
        }
    }

    /**
     * 列表底部视图
     */
    public static class MsgEmptyView extends BaseListHelper<MessageInfo> {
        public final SoftReference<SdkServiceMsgActivity> activityRef;

        public MsgEmptyView(SdkServiceMsgActivity activity) {
            super(activity.recyclerView, activity.listHost);
            // The empty text is set in the constructor, before the base class asks for any empty
            // view.
            setEmptyText("暂无消息");
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createNoMoreView() {
            SdkServiceMsgActivity activity = activityRef.get();
            if (activity == null) {
                return super.createNoMoreView();
            }
            // The base no-more view is kept when the activity is gone or the inflated layout lacks
            // a LinearLayout root whose first child is a TextView.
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
