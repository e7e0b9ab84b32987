/*
 * Lets a user reset a password by phone. The send button is enabled only while the phone input has
 * exactly 11 characters; a tap asks a new PasswordPresenter to send a code, and its callbacks
 * drive the countdown on the button. Submit checks the three fields locally, cancels any countdown
 * and hands the phone, code and password to the LoginActivity presenter. The back icon switches
 * the activity to another page, and help opens customer service.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.ToastUtil2;
import com.brivivia.sdk.presenter.PasswordPresenter;
import com.brivivia.sdk.ui.activity.LoginActivity;

/**
 * 页面 - 忘记密码
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, PasswordPresenter.PasswordCallback {
    public EditText phoneInput, codeInput, passwordInput;
    public TextView versionText, sendCodeButton, helpButton;
    public Button submitButton;
    public ImageView backIcon;
    public LoginActivity loginActivity;
    public LinearLayout formLayout;
    /**
     * Null until the first send tap. It is created on each send tap and cancelled on submit and on
     * destroy.
     */
    public PasswordPresenter passwordPresenter;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }


    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_reset_password;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneInput = view.findViewById(ResIds.id.et_phone);
        codeInput = view.findViewById(ResIds.id.et_code);
        passwordInput = view.findViewById(ResIds.id.et_password);
        sendCodeButton = view.findViewById(ResIds.id.tv_send_code);
        submitButton = view.findViewById(ResIds.id.btn_submit);
        backIcon = view.findViewById(ResIds.id.iv_back);
        formLayout = view.findViewById(ResIds.id.layout_form);
        helpButton = view.findViewById(ResIds.id.tv_help);

        versionText = view.findViewById(ResIds.id.tv_version);

        // A fixed text is appended directly to the app name.
        versionText.setText(getString(ResIds.string.app_name) + "3.2.65");
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        helpButton.setOnClickListener(this);


        // Runs once before the watcher is added, so the initial state matches the empty field.
        updateSendButton();

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the button on every edit, so it follows the length as the user
                // types.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 切换发送按钮状态
     */
    public final void updateSendButton() {
        // Only the character count is checked: exactly 11 enables sending, and any other length
        // disables it and greys the text.
        int len = phoneInput.getText().length();
        if (len == 11) {
            sendCodeButton.setTextColor(getResources().getColor(ResIds.color.text_enabled));
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setTextColor(getResources().getColor(ResIds.color.text_disabled));
            sendCodeButton.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            submit();
        } else if (v == sendCodeButton) {

            String phone = phoneInput.getText().toString();

            // An empty phone is caught here as well, although the button is normally disabled
            // unless 11 characters are present.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }

            // Each tap creates a new presenter with this fragment as its callback.
            passwordPresenter = new PasswordPresenter(this);
            passwordPresenter.sendCode("", "", phone, 2);
        } else if (v == backIcon) {
            loginActivity.switchPage(17);
        } else if (v == helpButton) {
            AccountNavigator.toCustomerService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the page.
        if (passwordPresenter != null) {
            passwordPresenter.cancel();
        }
    }

    public final void submit() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }

        // The password length must be 4 to 16 inclusive; for example, 3 or 17 characters are
        // refused with the same toast.
        if (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16) {
            showToast("请输入4-16位新密码");
            return;
        }

        // Stops the code countdown before the reset request; nothing is done if no code was ever
        // sent.
        if (passwordPresenter != null) {
            passwordPresenter.cancel();
        }
        // The reset goes through the activity's presenter rather than passwordPresenter, so
        // LoginActivity handles its result.
        loginActivity.getPresenter().resetPassword(phone, code, password);
        // The keyboard is hidden after the request is sent.
        hideSoftInput(getActivity());
    }

    @Override
    public void showToast(final String message) {
        // Posts the toast to the UI thread so callers off that thread can use it; when the
        // fragment has no activity, the message is dropped.
        Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil2.show(message);
                }
            });
        }
    }

    @Override
    public void onCodeFailed(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onCountdown(int seconds) {
        // Each tick keeps the button disabled and shows the remaining seconds, for example 59s.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCodeSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void onCountdownFinished() {
        // When the countdown ends, sending is enabled again and the label changes to a resend
        // prompt.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }
}
