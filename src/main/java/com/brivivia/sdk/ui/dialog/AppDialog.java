/*
 * A Dialog whose content is built from fields set beforehand: an optional body view plus a
 * negative and a positive button. The setters only store values. onCreate drops the window title
 * and calls createContentView, which inflates the frame, inserts the body view and binds both
 * buttons. A button with null text is hidden. A shown button with no listener dismisses the dialog
 * when tapped, while one with a listener runs only that listener and leaves closing to it.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.brivivia.sdk.common.utils.ResIds;

/**
 * The SDK's dialog: a custom body view and up to two buttons. A button given no listener just
 * closes the dialog. Set everything before show().
 */
public class AppDialog extends Dialog {

    public Context context;
    private View mCustomView;
    private String mPositiveText;
    private String mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public AppDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Content is built here from the stored fields, so setter calls made after creation don't
        // change what shows.
        setContentView(createContentView());
    }

    /**
     * The dialog's whole content: the custom view above the buttons.
     */
    public View createContentView() {
        View root = View.inflate(context, ResIds.layout.sdk_dialog_app, null);
        // With no custom view, the body container stays as inflated.
        if (mCustomView != null) {
            ((ViewGroup) root.findViewById(ResIds.id.layout_dialog_custom)).addView(mCustomView);
        }
        // Each button is handled on its own; e.g. after only setButton, the negative text is null,
        // so only the positive button shows.
        bindButton(root.findViewById(ResIds.id.btn_dialog_negative), mNegativeText, mNegativeListener);
        bindButton(root.findViewById(ResIds.id.btn_dialog_positive), mPositiveText, mPositiveListener);
        return root;
    }

    private void bindButton(Button button, String text, final View.OnClickListener listener) {
        // Null text is the only thing that hides a button; an empty string still shows one.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time: a null listener dismisses, and a given listener replaces
                // dismissal, so it must close the dialog itself if needed.
                if (listener == null) {
                    dismiss();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setCustomView(View view) {
        mCustomView = view;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
    }

    /**
     * A single button.
     */
    public void setButton(String text, View.OnClickListener listener) {
        // The single button is the positive one; the negative stays hidden unless its text is also
        // set.
        setPositiveButton(text, listener);
    }
}
