package com.brivivia.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK pages that are open, newest last.
 */
public class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    /**
     * Filled by BaseActivity.onCreate and emptied by onDestroy.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The newest open page that is not finishing, or null.
     */
    public Activity getCurrentActivity() {
        // Scans from the newest. A finishing page is skipped, though it stays listed until its
        // onDestroy.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (!mActivities.get(i).isFinishing()) {
                return mActivities.get(i);
            }
        }
        return null;
    }
}
