/*
 * Binds MessageInfo items to rows with a title, time, content and an optional link. On each bind
 * the link shows only when the message has a JumpInfo. It is tagged with that JumpInfo and given
 * the constructor's listener, so the listener reads what to open from the view's tag.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * 服务消息列表; a message's link is tagged with its JumpInfo and tapped through the given
 * listener.
 */
public class ServiceMsgAdapter extends BaseRecyclerAdapter<MessageInfo, ServiceMsgAdapter.Holder> {

    /**
     * A message row (also the user's message rows, which have no link).
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView time;
        public final TextView content;
        public final TextView link;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ResIds.id.tv_msg_title);
            time = itemView.findViewById(ResIds.id.tv_msg_time);
            content = itemView.findViewById(ResIds.id.tv_msg_content);
            link = itemView.findViewById(ResIds.id.tv_msg_link);
        }
    }

    /**
     * Shared by every row's link; set once in the constructor.
     */
    private final View.OnClickListener linkListener;

    public ServiceMsgAdapter(View.OnClickListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * The portrait row.
     */
    @Override
    public int getItemLayoutId() {
        return ResIds.layout.sdk_item_service_msg;
    }

    @Override
    public Holder createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MessageInfo info = getItem(position);
        holder.title.setText(info.getTitle());
        holder.time.setText(info.getTime());
        holder.content.setText(info.getContent());
        // A null JumpInfo hides the link; visibility is set on each bind, so a recycled row
        // doesn't keep the last message's state.
        holder.link.setVisibility(info.getJumpInfo() == null ? View.GONE : View.VISIBLE);
        // The tag is set even when null, which clears a JumpInfo left by an earlier message on a
        // recycled row.
        holder.link.setTag(info.getJumpInfo());
        holder.link.setOnClickListener(linkListener);
    }
}
