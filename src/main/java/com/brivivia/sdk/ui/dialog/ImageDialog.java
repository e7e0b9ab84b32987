package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.brivivia.sdk.common.helper.AccountNavigator;

/**
 * The real-name guide's image; tapping it opens the real-name page, the button closes it.
 */
public class ImageDialog extends AppDialog {

    /**
     * The guide showing now, or null; the real-name page closes it once the user is verified.
     */
    public static ImageDialog instance;

    public ImageDialog(Context context, Drawable drawable) {
        super(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(drawable);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountNavigator.openRealName();
            }
        });
        setCustomView(image);
        setButton("关闭", null);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so it always refers to the guide shown most recently.
        instance = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only clears its own reference, so dismissing an older guide leaves a newer one
        // reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
