package com.brivivia.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.SdkLinearLayoutManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.loader.MsgLoader;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.ui.activity.SdkServiceMsgActivity;
import com.brivivia.sdk.ui.adapter.ServiceMsgAdapter;

/**
 * 我的消息: the signed-in user's messages; a service message opens in the service message list.
 * A message passed in ("msginfo") opens at once.
 */
public class MineMsgFragment extends BaseFragment implements ListConfig.ListView<MineMsgInfo> {

    public ListConfig listConfig;

    public static MineMsgFragment newInstance(MineMsgInfo msgInfo) {
        MineMsgFragment fragment = new MineMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("msginfo", msgInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.sdk_layout_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResIds.id.recycler_view);
        recyclerView.setLayoutManager(new SdkLinearLayoutManager(getContext()));
        listConfig = new ListConfig(recyclerView);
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
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MineMsgInfo>() {
            @Override
            public void onItemClick(int position, MineMsgInfo item) {
                openMessage(item);
            }
        });
        BaseListHelper<MineMsgInfo> helper = new BaseListHelper<MineMsgInfo>(recyclerView, listConfig);
        helper.setEmptyText("暂无消息");
        listConfig.setup(adapter, helper, null);
        new ListPresenter<MineMsgInfo>(this, MineMsgInfo.class, RemoteApiUrls.API_MINE_MSG, false).refresh();

        MineMsgInfo msgInfo = getArguments().getParcelable("msginfo");
        if (savedInstanceState == null && msgInfo != null) {
            openMessage(msgInfo);
        }
    }

    public void openMessage(MineMsgInfo msgInfo) {
        if (msgInfo.getMsgType() == MsgLoader.TYPE_SERVICE) {
            startActivity(new Intent(getActivity(), SdkServiceMsgActivity.class).putExtra("msginfo", msgInfo));
        }
    }

    @Override
    public void onRefreshSuccess(PageResult<MineMsgInfo> pageResult, boolean isAppend) {
        listConfig.showPage(pageResult, isAppend);
    }

    @Override
    public void onLoadMoreSuccess(PageResult<MineMsgInfo> pageResult, boolean isAppend) {
        listConfig.showPage(pageResult, isAppend);
    }

    @Override
    public void onLoadFailed(String msg) {
        showToast(msg);
        listConfig.showFailed();
    }
}
