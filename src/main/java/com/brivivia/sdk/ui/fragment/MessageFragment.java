/*
 * A fragment whose message panel stays as laid out until setMessage makes it visible and fills in
 * the text.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * 页面 - 消息
 */
public class MessageFragment extends BaseFragment {
    public View messageLayout;
    public TextView messageText;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }


    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageLayout = view.findViewById(ResIds.id.layout_message);
        messageText = view.findViewById(ResIds.id.tv_message);
    }

    /**
     * Must be called after onViewCreated, because the views are looked up there and are null
     * before it runs.
     */
    public void setMessage(String msg) {
        messageLayout.setVisibility(View.VISIBLE);
        messageText.setText(msg);
    }
}
