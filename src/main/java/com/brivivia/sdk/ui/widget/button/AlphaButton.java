/*
 * A Button whose opacity drops to 60% while pressed and returns to full when released.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that fades while pressed.
 */
public class AlphaButton extends Button {

    public AlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Follows the pressed state on every change, so releasing or cancelling a press restores
        // full opacity.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
