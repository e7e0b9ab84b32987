/*
 * Keeps one round text icon attached to the content view of a weakly held game activity. show
 * builds and attaches it once, hide detaches it, and setGameActivity detaches it from an old
 * activity before switching. Whether it is shown is read from whether the icon still has a parent.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.ResIds;

import java.lang.ref.WeakReference;

/**
 * The float icon over the game's page; tapping it opens the user center. SdkReceiver shows it
 * after each login and shows and hides it on SHOW_FLOAT_VIEW / HIDE_FLOAT_VIEW.
 */
public class FloatViewHelper {

    /**
     * Weak, so this helper does not keep a finished game activity alive; once it is collected,
     * get() returns null and show does nothing.
     */
    private static WeakReference<Activity> sGame;
    /**
     * Stays set after hide, so being shown is judged by the icon's parent, not by this field being
     * null.
     */
    private static View sIcon;

    /**
     * The game's page the icon floats over (the activity of SDKApi.init).
     */
    public static void setGameActivity(Activity activity) {
        // Without this, the icon still attached to the old page would make isFloatViewShown true,
        // and show would return early for the new page. Passing the same activity again hides
        // nothing.
        if (sGame != null && sGame.get() != activity) {
            hide();
        }
        sGame = new WeakReference<Activity>(activity);
    }

    public static boolean isFloatViewShown() {
        return sIcon != null && sIcon.getParent() != null;
    }

    public static void show() {
        Activity game = sGame == null ? null : sGame.get();
        // The shown check keeps repeated show calls from adding a second icon.
        if (game == null || game.isFinishing() || isFloatViewShown()) {
            return;
        }
        TextView icon = new TextView(game);
        icon.setText("账号");
        icon.setTextColor(0xFFFFFFFF);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(game.getResources().getColor(ResIds.color.sdk_theme));
        icon.setBackground(background);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountNavigator.toUserCenter();
            }
        });
        // The same pixel size is used for width and height, so the oval background draws as a
        // circle.
        int size = DensityUtil.dp2px(48);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(icon,
                new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        sIcon = icon;
    }

    public static void hide() {
        // Covers hide before any show (sIcon null) and an icon that is already detached.
        if (isFloatViewShown()) {
            ((ViewGroup) sIcon.getParent()).removeView(sIcon);
        }
    }
}
