/*
 * Register page: its submit button checks that the account and password fields are filled, then
 * sends both to the presenter as a register request. Three links lead to account login and to page
 * numbers 20 and 19 through LoginActivity. The remembered-user list is reloaded each time the page
 * resumes.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.LoginPresenter;

/**
 * 页面 - 注册: a new account's name and password; links to account, guest and third-party login.
 */
public class RegisterFragment extends LoginPageFragment {

    public EditText accountInput, passwordInput;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_register;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountInput = view.findViewById(ResIds.id.et_account);
        passwordInput = view.findViewById(ResIds.id.et_password);
        listen(view, ResIds.id.btn_submit, ResIds.id.tv_to_login, ResIds.id.tv_guest, ResIds.id.tv_third_party);
    }

    @Override
    public void onFragmentResume(boolean isFirstVisible, boolean isFragmentVisible) {
        super.onFragmentResume(isFirstVisible, isFragmentVisible);
        // Runs on every resume, not only the first, so the list follows changes made on other
        // pages; ForgotFragment passes 0 here.
        loginActivity.getPresenter().loadUserList(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Link ids are checked before any validation, so the links work even when the fields are
        // empty.
        if (id == ResIds.id.tv_to_login) {
            toAccountLogin();
        } else if (id == ResIds.id.tv_guest) {
            loginActivity.switchPage(20);
        } else if (id == ResIds.id.tv_third_party) {
            loginActivity.switchPage(19);
        } else if (TextUtils.isEmpty(textOf(accountInput))) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(textOf(passwordInput))) {
            showToast("请输入密码");
        } else {
            // Values are sent trimmed, under the same "username" and "password" keys the
            // account-login page uses.
            Bundle args = new Bundle();
            args.putString("username", textOf(accountInput));
            args.putString("password", textOf(passwordInput));
            loginActivity.getPresenter().requestLogin(LoginPresenter.TYPE_REGISTER, args);
        }
    }
}
