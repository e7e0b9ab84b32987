/*
 * Binds FaqInfo items to list rows, each showing a question and its answer. getItemLayoutId names
 * the row layout, createHolder wraps a row view in a Holder that looks up both text views once,
 * and onBindViewHolder fills them for each position.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * 常见问题列表: a question with its answer.
 */
public class FaqAdapter extends BaseRecyclerAdapter<FaqInfo, FaqAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding a recycled row only sets the text.
            question = itemView.findViewById(ResIds.id.tv_faq_question);
            answer = itemView.findViewById(ResIds.id.tv_faq_answer);
        }
    }

    /**
     * The portrait row.
     */
    @Override
    public int getItemLayoutId() {
        return ResIds.layout.sdk_item_faq;
    }

    @Override
    public Holder createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FaqInfo info = getItem(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous item's
        // text.
        holder.question.setText(info.getQuestion());
        holder.answer.setText(info.getAnswer());
    }
}
