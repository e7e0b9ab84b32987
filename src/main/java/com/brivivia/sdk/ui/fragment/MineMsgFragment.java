/*
 * Lists the signed-in user's messages through a ListPresenter and BaseListHelper, drawing each row
 * with the service-message row layout. A tap on a row, or a message passed in the arguments, goes
 * through openMessage. Only messages of the service type open anything: a new
 * SdkServiceMsgActivity that receives the message as its "msginfo" extra.
 */
package com.brivivia.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.base.list.support.ListHelper;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.loader.MsgLoader;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.ui.activity.SdkServiceMsgActivity;
import com.brivivia.sdk.ui.adapter.ServiceMsgAdapter;

/**
 * 我的消息: the signed-in user's messages; a service message opens in the service message list.
 * A message passed in ("msginfo") opens at once.
 */
public class MineMsgFragment extends BaseListFragment<ListPresenter<MineMsgInfo>, MineMsgInfo> {

    public static MineMsgFragment newInstance(MineMsgInfo msgInfo) {
        MineMsgFragment fragment = new MineMsgFragment();
        Bundle bundle = new Bundle();
        // A null message is allowed; onViewCreated checks for it before opening.
        bundle.putParcelable("msginfo", msgInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ListPresenter<MineMsgInfo> initPresenter() {
        // Rows are parsed as MineMsgInfo from the API_MINE_MSG response.
        return new ListPresenter<MineMsgInfo>(this, MineMsgInfo.class, RemoteApiUrls.API_MINE_MSG, false);
    }

    @Override
    public BaseRecyclerAdapter<MineMsgInfo, ?> createAdapter() {
        // Reuses ServiceMsgAdapter's holder and row layout, so both lists show title, time and
        // content the same way.
        BaseRecyclerAdapter<MineMsgInfo, ServiceMsgAdapter.Holder> adapter = new BaseRecyclerAdapter<MineMsgInfo, ServiceMsgAdapter.Holder>() {
            @Override
            public int getItemLayoutId() {
                return ResIds.layout.sdk_item_service_msg;
            }

            @Override
            public ServiceMsgAdapter.Holder createHolder(View itemView) {
                return new ServiceMsgAdapter.Holder(itemView);
            }

            @Override
            public void onBindViewHolder(ServiceMsgAdapter.Holder holder, int position) {
                MineMsgInfo info = getItem(position);
                holder.title.setText(info.getTitle());
                holder.time.setText(info.getTime());
                holder.content.setText(info.getContent());
            }
        };
        // Tapping a row follows the same path as a message passed in at creation.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MineMsgInfo>() {
            @Override
            public void onItemClick(int position, MineMsgInfo item) {
                openMessage(item);
            }
        });
        return adapter;
    }

    @Override
    public ListHelper createHelper() {
        BaseListHelper<MineMsgInfo> helper = new BaseListHelper<MineMsgInfo>(recyclerView, listDataHelper);
        // Text shown in place of the list when it loads no rows.
        helper.setEmptyText("暂无消息");
        return helper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MineMsgInfo msgInfo = getArguments().getParcelable("msginfo");
        // When savedInstanceState is non-null the fragment is being restored, and the message was
        // already opened on the first creation, so it is not opened again.
        if (savedInstanceState == null && msgInfo != null) {
            openMessage(msgInfo);
        }
    }

    public void openMessage(MineMsgInfo msgInfo) {
        // Messages of any other type are ignored here, and tapping them does nothing.
        if (msgInfo.getMsgType() == MsgLoader.TYPE_SERVICE) {
            startActivity(new Intent(getActivity(), SdkServiceMsgActivity.class).putExtra("msginfo", msgInfo));
        }
    }
}
