/*
 * Wraps a content view in a new FrameLayout that takes its place and layout params in the parent.
 * It then stacks a progress column and a tappable failure text above the content. Every state
 * change goes through show, which leaves exactly one of the three layers visible.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Lays a loading state and a failed state over a content view; one of the three shows at a time.
 */
public class LoadingHelper {

    private final View mContent;
    private final View mLoading;
    private final TextView mLoadingText;
    private final TextView mFailed;

    public LoadingHelper(View content) {
        mContent = content;
        Context context = content.getContext();
        FrameLayout frame = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        // When content has no parent, nothing is swapped and the frame stays unattached.
        if (parent != null) {
            // The index and params are read before removeView, so the frame lands in the content's
            // old slot with the same size rules.
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(frame, index, params);
        }
        // The content is added first, so the two overlays added later draw above it.
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        mLoadingText = new TextView(context);
        mLoadingText.setText("加载中...");
        loading.addView(mLoadingText);
        mLoading = loading;
        mFailed = new TextView(context);
        mFailed.setGravity(Gravity.CENTER);
        mFailed.setText("加载失败，点击重试");
        frame.addView(mLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(mFailed, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Starts in the content state, so both overlays begin GONE.
        showContent();
    }

    private void show(View view) {
        // Content goes INVISIBLE rather than GONE, so it keeps its laid-out size under the
        // overlays.
        mContent.setVisibility(view == mContent ? View.VISIBLE : View.INVISIBLE);
        mLoading.setVisibility(view == mLoading ? View.VISIBLE : View.GONE);
        mFailed.setVisibility(view == mFailed ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        showLoadingText("加载中...");
    }

    /**
     * The text stays until the next call; showLoading puts the default back.
     */
    public void showLoadingText(String text) {
        mLoadingText.setText(text);
        show(mLoading);
    }

    public void showContent() {
        show(mContent);
    }

    /**
     * Shows the failed state; tapping it runs retry.
     */
    public void showFailed(View.OnClickListener retry) {
        // Each call replaces the listener, so only the latest retry runs on a tap.
        mFailed.setOnClickListener(retry);
        show(mFailed);
    }
}
