/*
 * Resets the password with a code sent to the user's bound phone. The send-code button asks the
 * PasswordPresenter for a code, and the presenter answers through the PasswordCallback methods.
 * These give a toast when the code is sent, a countdown that disables the button and shows the
 * seconds left, and a re-enabled button when the countdown ends. The submit button checks that
 * code and password are filled, then posts the bound phone, code and password to the reset API
 * through the shared submitPassword.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.presenter.PasswordPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码 by the bound phone: a code sent to it and a new password.
 */
public class SdkModifyPwdByPhoneActivity extends BaseTitleActivity<PasswordPresenter>
        implements View.OnClickListener, PasswordPresenter.PasswordCallback {

    public TextView sendCodeButton;
    public EditText codeInput;
    public EditText newPasswordInput;

    @Override
    public int getLayoutResId() {
        return ResIds.layout.activity_modify_pwd_by_phone;
    }

    @Override
    public PasswordPresenter initPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
        ((TextView) findViewById(ResIds.id.tv_bind_phone)).setText("绑定手机：" + CommonUtil.formatPhone(UserManager.getBindPhone()));
        sendCodeButton = findViewById(ResIds.id.tv_send_code);
        codeInput = findViewById(ResIds.id.et_code);
        newPasswordInput = findViewById(ResIds.id.et_password);
        sendCodeButton.setOnClickListener(this);
        findViewById(ResIds.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is cancelled before the base class tears the page down.
        mPresenter.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The send-code and submit buttons share this listener; the clicked view is compared by
        // identity to tell them apart.
        if (v == sendCodeButton) {
            // type 2: the code that resets the password of the phone's account
            mPresenter.sendCode(UserManager.getUserName(), UserManager.getToken(), UserManager.getBindPhone(), 2);
            return;
        }
        // Reached only from the submit button.
        String code = codeInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        // The code is checked before the password, so with both empty only the code prompt shows.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The bound phone is read again at submit time; it is the same one shown on screen and
        // sent the code.
        params.put("phone", UserManager.getBindPhone());
        params.put("code", code);
        params.put("password", password);
        // Reuses the plain change page's submit step with the reset API, so success also toasts
        // and closes this page.
        SdkModifyPwdActivity.submitPassword(this, RemoteApiUrls.API_RESET_PASSWORD, params);
    }

    @Override
    public void onCodeSent() {
        showToast("验证码已发送，请注意查收");
    }

    @Override
    public void onCountdown(int seconds) {
        // Set on every tick, so the button stays disabled until onCountdownFinished enables it
        // again.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCodeFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onCountdownFinished() {
        sendCodeButton.setEnabled(true);
        // Re-enabled with a retry label once the countdown ends.
        sendCodeButton.setText("重新获取");
    }
}
