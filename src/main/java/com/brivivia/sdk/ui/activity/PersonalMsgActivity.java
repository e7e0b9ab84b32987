/*
 * Hosts one message-list fragment under a fixed title, with no presenter. It reads an optional
 * MineMsgInfo parcel from the launching intent and passes it, possibly null, to
 * MineMsgFragment.newInstance, adding the fragment only on first creation.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.ui.fragment.MineMsgFragment;

public class PersonalMsgActivity extends BaseSideTitleActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return ResIds.layout.activity_personal_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineMsgInfo msgInfo = null;
        if (getIntent() != null) {
            try {
                // A failed read is printed and leaves msgInfo null. The fragment is still created,
                // so the page opens without message data rather than crashing.
                msgInfo = getIntent().getParcelableExtra("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses commitAllowingStateLoss so the add does not throw if state was already saved. A
        // recreated page keeps its restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ResIds.id.layout_fragment_container, MineMsgFragment.newInstance(msgInfo)).commitAllowingStateLoss();
        }
        setTitleText("消息通知");
        setBackVisible(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
