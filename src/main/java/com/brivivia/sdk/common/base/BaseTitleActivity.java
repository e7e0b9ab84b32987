/*
 * Builds full SDK pages: the presenter is made first, then the layout is wrapped under the title
 * bar, whose back icon finishes the page. The bar view is kept for subclasses. Helpers show the
 * back icon or a right-side icon and close the keyboard.
 */
package com.brivivia.sdk.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * A full page with the SDK's title bar and its presenter.
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseActivity {

    public P mPresenter;
    public View titleBar;

    public abstract P initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate so the presenter exists for anything the base class runs
        // during creation.
        mPresenter = initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(inflateUnderTitleBar(layoutResID, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the side pages, there is no overridable exit step here; the icon finishes
                // the page at once.
                finish();
            }
        }));
        // Looked up only after the wrapped layout is set, so titleBar stays null until
        // setContentView runs.
        titleBar = findViewById(ResIds.id.layout_title_bar);
    }

    public void showBackButton(boolean show) {
        findViewById(ResIds.id.iv_title_back).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the title bar's right icon, which runs the listener.
     */
    public void setRightIconClickListener(int viewId, View.OnClickListener listener) {
        View icon = findViewById(viewId);
        // The icon may start hidden in the layout; this makes it visible as it gets its listener.
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
    }

    public void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hand the keyboard service, so nothing
        // is done.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
