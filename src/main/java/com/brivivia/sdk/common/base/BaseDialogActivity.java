/*
 * Builds a dialog-styled page in onCreate: the presenter first, then BaseActivity's intent reading
 * and frame layout, then the subclass's content view inside the frame. setButton may be called at
 * any time; mCreated holds the text and listener until the frame exists, then applyButton shows
 * them.
 */
package com.brivivia.sdk.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * A page that looks like a dialog: a title, the page's content view and one button. The button
 * may be set before onCreate; it is shown once the frame exists.
 */
public abstract class BaseDialogActivity extends BaseActivity {

    public Context context;
    public BasePresenter mPresenter;
    private String mButtonText;
    private View.OnClickListener mButtonListener;
    private boolean mCreated;

    public abstract View createContentView();

    public abstract BasePresenter initPresenter();

    @Override
    public int getLayoutResId() {
        return ResIds.layout.sdk_activity_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        // Runs before super.onCreate, so the presenter already exists when getIntentData and
        // createContentView use the page.
        mPresenter = initPresenter();
        super.onCreate(savedInstanceState);
        ((ViewGroup) findViewById(ResIds.id.layout_dialog_content)).addView(createContentView());
        // Set only after the frame and content are in place, because applyButton looks up the
        // button in that frame.
        mCreated = true;
        applyButton();
    }

    public void setDialogTitle(String title) {
        ((TextView) findViewById(ResIds.id.tv_dialog_title)).setText(title);
    }

    public void setButton(String text, View.OnClickListener listener) {
        mButtonText = text;
        mButtonListener = listener;
        applyButton();
    }

    private void applyButton() {
        // Before onCreate, or with no text set, the button is left as the layout has it.
        if (mCreated && mButtonText != null) {
            Button button = findViewById(ResIds.id.btn_dialog_button);
            button.setText(mButtonText);
            button.setOnClickListener(mButtonListener);
        }
    }
}
