/*
 * Page with a single action: its submit button asks the presenter for a guest login with no
 * arguments. Its other link opens the account form through the shared toAccountLogin.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.LoginPresenter;

/**
 * 页面 - 游客登录: plays as the device's guest account, no registering.
 */
public class GuestFragment extends LoginPageFragment {

    public static GuestFragment newInstance() {
        return new GuestFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_guest;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listen(view, ResIds.id.btn_submit, ResIds.id.tv_to_login);
    }

    @Override
    public void onClick(View v) {
        // Only the two listened ids reach here, so anything but the link is the submit button.
        if (v.getId() == ResIds.id.tv_to_login) {
            toAccountLogin();
        } else {
            // The empty bundle carries no name or password.
            loginActivity.getPresenter().requestLogin(LoginPresenter.TYPE_GUEST, new Bundle());
        }
    }
}
