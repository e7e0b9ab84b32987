/*
 * Lays out one ImageView per banner in equal-width columns, inside a horizontal LinearLayout that
 * fills this frame. Each call to setViewBannerInfos rebuilds the strip from the list it is given.
 * Taps report the column's index in that list to the listener.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.utils.ImageLoader;

import java.util.List;

/**
 * A strip of promotion images side by side; tapping one reports its position.
 */
public class SdkSmallBannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The row that holds the images; it is rebuilt on each setViewBannerInfos call.
     */
    private final LinearLayout mItems;
    private OnBannerItemClickListener mListener;

    public SdkSmallBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        // May be set before or after the banners; the click handler reads it only when a tap
        // happens.
        mListener = listener;
    }

    public void setViewBannerInfos(List<BannerMsgInfo> banners) {
        // Clears the previous strip, so calling again replaces the images rather than adding to
        // them.
        mItems.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This grey fill shows in place of an image that has not loaded or has no banner.
            image.setBackgroundColor(0xFFEEEEEE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each image an equal share; three banners each take a
            // third.
            mItems.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            // A null entry still gets a slot and a click handler, so the positions still match the
            // list indexes.
            if (banners.get(i) != null) {
                new ImageLoader().displayImage(image, 0, 0, banners.get(i).getImageUrl());
            }
        }
    }
}
