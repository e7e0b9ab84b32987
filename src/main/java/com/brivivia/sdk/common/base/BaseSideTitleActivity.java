/*
 * Puts each side page's layout under the SDK title bar, whose back icon leaves through
 * handleExitRequest just as BACK and the swipe do. It also adds helpers that show or hide parts of
 * the bar and build rounded or gradient backgrounds sized in dp. The title text doubles as the
 * page name for analytics.
 */
package com.brivivia.sdk.common.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * A side page whose content sits under the SDK's title bar.
 */
public abstract class BaseSideTitleActivity<P extends BasePresenter> extends BaseSideActivity<P> {

    @Override
    public void setContentView(int layoutResID) {
        // inflateUnderTitleBar wraps the page's layout with the bar, and every setContentView on
        // this page goes through here, so the bar is present for the id lookups below.
        super.setContentView(inflateUnderTitleBar(layoutResID, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through handleExitRequest rather than finish, so a page that overrides the
                // exit step gets the same behaviour from the title's back icon.
                handleExitRequest();
            }
        }));
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE keeps the icon's space, so the title does not shift when the icon hides.
        findViewById(ResIds.id.iv_title_back).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleBarVisible(boolean visible) {
        // GONE frees the bar's space for the content below it.
        findViewById(ResIds.id.layout_title_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A white background with rounded corners.
     */
    public Drawable createCornerDrawable(float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(DensityUtil.dp2px(radiusDp));
        return drawable;
    }

    public Drawable createGradientBackground(float radiusDp, int[] colors) {
        // Colours run from left to right in array order.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(DensityUtil.dp2px(radiusDp));
        return drawable;
    }

    /**
     * A background in the SDK's theme colour.
     */
    public Drawable createThemeBackground(float radiusDp) {
        int theme = getResources().getColor(ResIds.color.sdk_theme);
        // Passing the theme colour twice gives a flat fill through the gradient method, with the
        // same corner handling.
        return createGradientBackground(radiusDp, new int[]{theme, theme});
    }

    /**
     * The page's name for analytics: the title its title bar shows.
     */
    public String getPageNamePath() {
        // Valid only after setContentView has put the bar in place, and the cast needs
        // tv_title_text to be a TextView.
        return ((TextView) findViewById(ResIds.id.tv_title_text)).getText().toString();
    }
}
