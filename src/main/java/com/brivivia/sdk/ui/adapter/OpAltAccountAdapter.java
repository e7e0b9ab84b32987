/*
 * Binds OpAltAccountInfo items to rows showing the account name and price, where the price shows
 * only in style 0. setStyle just stores the mode and each bind reads it, so a change affects only
 * rows bound afterwards.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.OpAltAccountInfo;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * 出售中的小号列表
 */
public class OpAltAccountAdapter extends BaseRecyclerAdapter<OpAltAccountInfo, OpAltAccountAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ResIds.id.tv_alt_name);
            price = itemView.findViewById(ResIds.id.tv_alt_price);
        }
    }

    /**
     * Defaults to 0, so prices show until setStyle changes it.
     */
    private int style;

    /**
     * 0: rows show the price; other styles show the name only.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int getItemLayoutId() {
        return ResIds.layout.sdk_item_sell_account;
    }

    @Override
    public Holder createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OpAltAccountInfo info = getItem(position);
        holder.name.setText(info.getAltName());
        // The price text is set in any style; only its visibility depends on style.
        holder.price.setText(info.getPrice());
        // Applied on every bind, e.g. after setStyle(1) each row bound hides its price, and a
        // recycled row never keeps its old visibility.
        holder.price.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
    }
}
