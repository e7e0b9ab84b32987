package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivia.sdk.common.entity.BannerMsgInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A strip of promotion images side by side; tapping one reports its position.
 */
public class SdkSmallBannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private final LinearLayout mItems;
    private OnBannerItemClickListener mListener;

    public SdkSmallBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        addView(mItems, new LayoutParams(-1, -1));
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void setViewBannerInfos(List<BannerMsgInfo> banners) {
        mItems.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            mItems.addView(image, new LinearLayout.LayoutParams(0, -1, 1f));
            if (banners.get(i) != null) {
                load(image, banners.get(i).getImageUrl());
            }
        }
    }

    /**
     * Downloads the image off the main thread; the grey placeholder stays when it fails.
     */
    private static void load(final ImageView image, final String url) {
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        image.post(new Runnable() {
                            @Override
                            public void run() {
                                image.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
