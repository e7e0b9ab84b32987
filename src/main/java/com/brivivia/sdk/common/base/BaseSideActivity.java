package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.ToastUtil;

/**
 * An SDK page shown over the game, with its presenter. BACK, and a swipe to the right, leave it
 * through handleExitRequest unless the page says otherwise.
 */
public abstract class BaseSideActivity<P extends BasePresenter> extends BaseActivity {

    public P mPresenter;
    private GestureDetector mSwipeDetector;

    public abstract P initPresenter();

    public abstract int getLayoutId();

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so mPresenter is already there while the base onCreate runs.
        mPresenter = initPresenter();
        super.onCreate(savedInstanceState);
        // Read once, here, after super.onCreate. An override of isForceMode runs before the
        // subclass's own onCreate body, so it must not rely on state set there.
        setFinishOnTouchOutside(!isForceMode());
        mSwipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null. A swipe counts when it moves right faster than 1000 px/s and its
                // horizontal travel is over twice the vertical travel. 300 right and 100 down
                // counts; 300 right and 160 down does not.
                if (e1 != null && isSwipeBackEnabled() && velocityX > 1000
                        && e2.getX() - e1.getX() > 2 * Math.abs(e2.getY() - e1.getY())) {
                    handleExitRequest();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector before the views, so the swipe is seen even over views
        // that take touches. Its result is ignored, so those views still get the event.
        if (mSwipeDetector != null) {
            mSwipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so the system does not also finish the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && shouldHandleBack()) {
            handleExitRequest();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A forced page cannot be closed by touching outside it.
     */
    public boolean isForceMode() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Whether BACK goes to handleExitRequest; a page that handles BACK itself returns false.
     */
    public boolean shouldHandleBack() {
        return true;
    }

    /**
     * The common way out for BACK, the swipe and the title's back icon. Pages override it to act
     * before closing, or instead of closing.
     */
    public void handleExitRequest() {
        finish();
    }

    public void showTipToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showError(String msg) {
        ToastUtil.show(msg);
    }
}
