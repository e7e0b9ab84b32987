/*
 * A LinearLayout that fades to 60% opacity while pressed, so a whole row shows touch feedback.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A clickable row that fades while pressed.
 */
public class AlphaLinearLaoyut extends LinearLayout {

    public AlphaLinearLaoyut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressed state reaches this row only when it is clickable, for example through a click
        // listener.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
