/*
 * Draws itself with no images: a pill-shaped track and a circular thumb, sized from the view's
 * current height and width. A click runs toggle, which flips the state, redraws and notifies the
 * listener. setToggleOn and setToggleOff change the state and redraw but do not notify.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track (green when on, grey when off) and a white thumb. A tap toggles it and
 * tells the listener; setToggleOn/Off set it without telling.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The only state; onDraw reads it for both the track colour and the thumb position.
     */
    private boolean mOn;
    private OnToggleChangedListener mListener;

    public interface OnToggleChangedListener {
        void onToggle(View v, boolean on);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        mListener = listener;
    }

    public void setToggleOn(boolean animate) {
        mOn = true;
        // Requests a redraw so the new state shows; no listener call.
        invalidate();
    }

    public void setToggleOff(boolean animate) {
        mOn = false;
        invalidate();
    }

    public void toggle() {
        mOn = !mOn;
        invalidate();
        if (mListener != null) {
            // The listener receives the state after the flip.
            mListener.onToggle(this, mOn);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? 0xFF4CD964 : 0xFFCCCCCC);
        // A corner radius of half the height gives the track fully round ends.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The thumb sits one radius in from the end for its state and is 2 px smaller than the
        // track's half-height, leaving a rim. For a 100x40 view: radius 18, centre x 20 when off,
        // 80 when on.
        canvas.drawCircle(mOn ? w - h / 2 : h / 2, h / 2, h / 2 - 2, mPaint);
    }
}
