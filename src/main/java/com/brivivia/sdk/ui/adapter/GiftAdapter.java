/*
 * Binds GiftInfo items to rows with a name, a description and an action button. Each bind labels
 * the button by the gift's status, tags it with the GiftInfo and gives it the one listener passed
 * to the constructor. That listener reads the tapped gift from the view's tag. idOf identifies
 * each item by its id.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * 礼包列表; a row's button ("领取", or "复制" once received) is tagged with its GiftInfo and tapped
 * through the given listener.
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftInfo, GiftAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final TextView action;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ResIds.id.tv_gift_name);
            description = itemView.findViewById(ResIds.id.tv_gift_desc);
            action = itemView.findViewById(ResIds.id.btn_gift_action);
        }
    }

    /**
     * One listener is shared by every row's button; it is set once.
     */
    private final View.OnClickListener actionListener;

    public GiftAdapter(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemLayoutId() {
        return ResIds.layout.sdk_item_gift;
    }

    @Override
    public Holder createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public String idOf(GiftInfo item) {
        return item.getId();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GiftInfo info = getItem(position);
        holder.name.setText(info.getName());
        holder.description.setText(info.getDescription());
        // Status 2 shows the copy label; any other status shows the receive label, e.g. both 0 and
        // 1 read as receive.
        holder.action.setText(info.getStatus() == 2 ? ResIds.string.gift_copy : ResIds.string.gift_receive);
        // The tag is reset on each bind, so after recycling it points to the gift now shown.
        holder.action.setTag(info);
        // The shared listener tells rows apart only through the tag set just above.
        holder.action.setOnClickListener(actionListener);
    }
}
