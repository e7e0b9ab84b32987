/*
 * Builds a dialog body in code: a vertical column with a title line above the message, handed to
 * AppDialog as its custom view. The title stays hidden until setDialogTitle is called. The left
 * and right button methods forward to AppDialog's negative and positive buttons.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with an optional title, a left (cancel) and a right (confirm) button.
 */
public class ConfirmDialog extends AppDialog {

    private final TextView mTitleView;
    private final TextView mMessageView;

    public ConfirmDialog(Context context, String message) {
        super(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(context);
        // A float size without a unit is read as sp by TextView.
        mTitleView.setTextSize(17);
        // GONE rather than INVISIBLE, so an untitled dialog leaves no blank space above the
        // message.
        mTitleView.setVisibility(View.GONE);
        mMessageView = new TextView(context);
        mMessageView.setText(message);
        body.addView(mTitleView);
        body.addView(mMessageView);
        setCustomView(body);
    }

    public void setDialogTitle(String title) {
        mTitleView.setText(title);
        // Setting a title is the only way the title row becomes visible.
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessageGravity(int gravity) {
        mMessageView.setGravity(gravity);
    }

    public void setLeftText(String text) {
        // Same as setLeftButton with no listener of its own.
        setNegativeButton(text, null);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setRightText(String text) {
        // Same as setRightButton with no listener of its own.
        setPositiveButton(text, null);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }
}
