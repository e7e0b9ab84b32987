package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width at the 3:1 of the SDK's ad banners.
 */
public class AutoFitLayout extends FrameLayout {

    public AutoFitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is ignored and the height is always exactly width / 3. For
        // example, 1080 wide gives 360 high; integer division drops any remainder.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY));
    }
}
