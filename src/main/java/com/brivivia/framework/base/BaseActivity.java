package com.brivivia.framework.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * Root of the SDK's pages: reads the intent, then shows the page's layout (none when 0).
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutResId();

    /**
     * Reads the page's extras; runs before the layout is set.
     */
    public void getIntentData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every page joins ActivityHolder here and leaves it in onDestroy, so overrides must call
        // super.
        ActivityHolder.getInstance().add(this);
        // Extras are read before the layout is chosen, so getLayoutResId may depend on them.
        getIntentData();
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
    }

    @Override
    public void onDestroy() {
        ActivityHolder.getInstance().remove(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * The layout under the SDK's title bar, whose back arrow runs the given action.
     */
    public View inflateUnderTitleBar(int layoutResId, View.OnClickListener backListener) {
        // The frame is inflated without a parent. setTitleText only finds the title once the
        // caller has set the returned root as content.
        View root = View.inflate(this, ResIds.layout.sdk_layout_title, null);
        View.inflate(this, layoutResId, (ViewGroup) root.findViewById(ResIds.id.layout_title_content));
        root.findViewById(ResIds.id.iv_title_back).setOnClickListener(backListener);
        return root;
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(ResIds.id.tv_title_text)).setText(title);
    }
}
