package com.brivivia.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.utils.ToastUtil;

/**
 * Root of the SDK's fragments: inflates the fragment's layout and reports when it is shown to or
 * hidden from the user, once its view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Resume and pause are reported only once the view exists, so the callbacks may touch views.
     */
    private boolean mViewCreated;
    /**
     * Stays true until the first onFragmentResume has been dispatched.
     */
    private boolean mFirstVisible = true;

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment in a resumed activity is not visible. It is reported later, when
        // onHiddenChanged shows it.
        if (!isHidden()) {
            dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewCreated && !isHidden()) {
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide arrive without onPause or onResume, so they are turned into the same pair
        // of callbacks.
        if (hidden) {
            if (mViewCreated) {
                onFragmentPause();
            }
        } else if (isResumed()) {
            dispatchResume();
        }
    }

    private void dispatchResume() {
        if (mViewCreated) {
            // The second argument is always true when called from this class.
            onFragmentResume(mFirstVisible, true);
            mFirstVisible = false;
        }
    }

    /**
     * The fragment is no longer visible to the user.
     */
    public void onFragmentPause() {
    }

    /**
     * The fragment became visible to the user; isFirstVisible the first time.
     */
    public void onFragmentResume(boolean isFirstVisible, boolean isFragmentVisible) {
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
