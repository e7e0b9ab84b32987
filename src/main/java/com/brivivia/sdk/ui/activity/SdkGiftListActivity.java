package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.task.GiftTask;
import com.brivivia.sdk.ui.fragment.GiftListFragment;

/**
 * 礼包: hosts the game's gift list. Keeps the time of the newest gift seen, so newer gifts can be
 * told apart later.
 */
public class SdkGiftListActivity extends BaseSideTitleActivity<BasePresenter> {

    /** Setting that keeps the newest gift time the list showed. */
    public static final String KEY_LAST_GIFT_TIME = "LAST_GIFT_TIME";

    public static void setLastGiftTime(long time) {
        // Kept in the default SdkSettings under KEY_LAST_GIFT_TIME. Later runs compare gift times
        // against this value.
        SdkSettings.getDefaultInstance().putLong(KEY_LAST_GIFT_TIME, time);
    }

    @Override
    public int getLayoutId() {
        return ResIds.layout.sdk_activity_gift_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getString(ResIds.string.gift_title);
        setTitleText(title);
        // The back button is hidden on this page.
        setBackVisible(false);
        // Added only on first creation. After a recreate, the fragment manager restores the
        // existing fragment, and adding another would stack a second list.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw if state was already saved, but the add may
            // then be lost.
            getSupportFragmentManager().beginTransaction().add(ResIds.id.layout_fragment_container,
                    GiftListFragment.newInstance(GiftTask.DEFAULT_CLASS_ID, title, "gift")).commitAllowingStateLoss();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
