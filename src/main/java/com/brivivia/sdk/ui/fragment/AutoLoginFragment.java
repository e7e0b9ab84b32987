package com.brivivia.sdk.ui.fragment;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.utils.ResIds;

/**
 * 页面 - 自动登录: shown while a remembered user logs in by token.
 */
public class AutoLoginFragment extends BaseFragment {

    /**
     * Takes no arguments; the page only shows its layout while the token login runs.
     */
    public static AutoLoginFragment newInstance() {
        return new AutoLoginFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_auto_login;
    }
}
