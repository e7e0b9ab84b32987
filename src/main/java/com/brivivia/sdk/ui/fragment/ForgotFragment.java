package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.LoginPresenter;

import java.util.List;

/**
 * 页面 - 账号登录: name and password, or a remembered user's token when the password is left
 * empty; links to the reset-password and register pages. Remembered users are listed below.
 */
public class ForgotFragment extends LoginPageFragment {

    public EditText accountInput, passwordInput;
    public LinearLayout userLayout;
    /**
     * The remembered user filled in: its name, token and user id.
     */
    public String savedName, savedToken, savedUserId;

    /**
     * With empty arguments, which LoginActivity fills before showing the page.
     */
    public static ForgotFragment newInstance() {
        ForgotFragment fragment = new ForgotFragment();
        // The arguments are never null, so setPhoneNumber and onFragmentResume can write to and
        // read from them directly.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_forgot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountInput = view.findViewById(ResIds.id.et_account);
        passwordInput = view.findViewById(ResIds.id.et_password);
        userLayout = view.findViewById(ResIds.id.layout_users);
        listen(view, ResIds.id.btn_submit, ResIds.id.tv_forgot, ResIds.id.tv_register);
    }

    /**
     * Fills in what LoginActivity put in the arguments, once.
     */
    @Override
    public void onFragmentResume(boolean isFirstVisible, boolean isFragmentVisible) {
        super.onFragmentResume(isFirstVisible, isFragmentVisible);
        Bundle args = getArguments();
        // Only a "username" key starts the fill. Token and user id may be absent and then arrive
        // as null, which leaves password login.
        if (args.containsKey("username")) {
            fillLoginInfo(args.getString("username"), args.getString("token"), args.getString("userid"));
            // Cleared so later resumes don't refill the form and overwrite what the user typed.
            args.clear();
        }
        // Runs on every resume, not just the first, so the list below stays current.
        loginActivity.getPresenter().loadUserList(0);
    }

    public void setPhoneNumber(String phone) {
        // Stores only the name, so the fill on the next resume carries no token, and the user must
        // log in with a password.
        getArguments().putString("username", phone);
    }

    /**
     * Fills in the user; with a token, leaving the password empty logs in by token.
     */
    public void fillLoginInfo(String userName, String token, String userId) {
        accountInput.setText(userName);
        // The password is emptied so that, for a user with a token, submitting as is logs in by
        // token.
        passwordInput.setText("");
        savedName = userName;
        savedToken = token;
        savedUserId = userId;
    }

    /**
     * Clears the password; the saved token is dropped too.
     */
    public void clearInput() {
        passwordInput.setText("");
        savedToken = null;
    }

    @Override
    public void setUserList(List<UserInfo> userList) {
        super.setUserList(userList);
        userLayout.removeAllViews();
        // The list must not be null. Each remembered user becomes a row that refills the form with
        // its name, token and id.
        for (final UserInfo user : userList) {
            TextView item = new TextView(getContext());
            item.setText(user.getUserName());
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillLoginInfo(user.getUserName(), user.getToken(), user.getUserId());
                }
            });
            userLayout.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String name = textOf(accountInput);
        String password = textOf(passwordInput);
        if (id == ResIds.id.tv_forgot) {
            loginActivity.switchPage(22);
        } else if (id == ResIds.id.tv_register) {
            loginActivity.switchPage(16);
        } else if (TextUtils.isEmpty(name)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(password) && !TextUtils.isEmpty(savedToken) && name.equals(savedName)) {
            loginActivity.loginWithUser(name, savedToken, savedUserId);
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            Bundle args = new Bundle();
            args.putString("username", name);
            args.putString("password", password);
            // Both values are trimmed, so a password of only spaces is rejected above and never
            // sent.
            loginActivity.getPresenter().requestLogin(LoginPresenter.TYPE_ACCOUNT, args);
        }
    }
}
