/*
 * Runs the form for changing the bound phone. The user requests a code for the current phone and a
 * code for a new number, each through its own PasswordPresenter kept in originalCodeTimer or
 * newCodeTimer. Those presenters drive each button's countdown text and enabled state through
 * callbacks. submitRebind then sends the new number and both codes through RebindPresenter. On
 * success the returned user info is saved, USER_INFO_CHANGED is broadcast and the page finishes;
 * on failure the loading view returns to content and the error is shown as a toast.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.LoadingHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.PasswordPresenter;
import com.brivivia.sdk.presenter.RebindPresenter;

public class ReBindPhoneActivity extends BaseTitleActivity<RebindPresenter> implements
        View.OnClickListener, RebindPresenter.RebindView {

    public ScrollView scrollView;
    public TextView originalCodeButton;
    public TextView newCodeButton;
    public Button submitButton;
    public TextView accountText;
    public TextView phoneText;
    public TextView tipText;
    public EditText newPhoneInput;
    public EditText originalCodeInput;
    public EditText newCodeInput;
    /**
     * Switches scrollView between loading and content. It is only assigned in onCreate after the
     * views are found.
     */
    public LoadingHelper loadingHelper;

    @Override
    public int getLayoutResId() {
        return ResIds.layout.activity_rebind_phone;
    }

    @Override
    public void showLoading() {
        // onBindFailed undoes this with showContent. onBindSuccess does not need to, because it
        // finishes the page.
        loadingHelper.showLoading();
    }

    @Override
    public RebindPresenter initPresenter() {
        return new RebindPresenter(this);
    }

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // A null userInfo still counts as success: nothing is saved and nothing is broadcast, but
        // the toast shows and the page closes.
        if (userInfo != null) {
            UserManager.saveUserInfo(userInfo);
            // 发送广播
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        }
        ToastUtil.show("新手机号绑定成功");
        finish();
    }

    @Override
    public void onBindFailed(String errorMsg) {
        loadingHelper.showContent();
        ToastUtil.show(errorMsg);
    }

    /**
     * Checks new phone, original code and new code in that order and stops at the first empty one
     * with its own toast. Input is not trimmed, so a field holding only spaces passes.
     */
    public final void submitRebind() {
        String newPhone = newPhoneInput.getText().toString();
        String originalCode = originalCodeInput.getText().toString();
        String newCode = newCodeInput.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(originalCode)) {
            ToastUtil.show("请输入原手机验证码");
            return;
        }
        if (TextUtils.isEmpty(newCode)) {
            ToastUtil.show("请输入新手机验证码");
            return;
        }
        String userName = UserManager.getUserName();
        String userToken = UserManager.getToken();

        // 取消验证码倒计时
        if (originalCodeTimer != null) {
            originalCodeTimer.cancel();
        }
        if (newCodeTimer != null) {
            newCodeTimer.cancel();
        }
        // The two codes go to the presenter as one joined string, original code first. For
        // example, 123456 and 654321 become "123456654321", with no separator between them.
        mPresenter.rebindPhone(userName, userToken, newPhone, originalCode + newCode);
        hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        if (v == originalCodeButton) {
            // Every click builds a new callback and a new PasswordPresenter, which replaces
            // whatever originalCodeTimer held before.
            PasswordPresenter.PasswordCallback callback = new PasswordPresenter.PasswordCallback() {
                @Override
                public void onCodeSent() {
                    ToastUtil.show("验证码已发送原手机号，请注意查收");
                }

                @Override
                public void onCountdown(int time) {
                    // Each tick disables the button and shows the seconds left, for example 59
                    // becomes "59s". onCountdownFinished re-enables the button and relabels it.
                    originalCodeButton.setEnabled(false);
                    originalCodeButton.setText(time + "s");
                }

                @Override
                public void onCodeFailed(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }

                @Override
                public void onCountdownFinished() {
                    originalCodeButton.setEnabled(true);
                    originalCodeButton.setText("重新获取");
                }
            };
            // 发送原手机号验证码
            String phone = UserManager.getBindPhone();
            String userName = UserManager.getUserName();
            String userToken = UserManager.getToken();
            originalCodeTimer = new PasswordPresenter(callback);
            // The trailing 3 here and the 4 used for the new phone are the only difference between
            // the two sendCode calls apart from the number itself.
            originalCodeTimer.sendCode(userName, userToken, phone, 3);
            hideSoftInput(this);
        } else if (v == newCodeButton) {
            PasswordPresenter.PasswordCallback callback = new PasswordPresenter.PasswordCallback() {
                @Override
                public void onCodeSent() {
                    ToastUtil.show("验证码已发送新手机号，请注意查收");
                }

                @Override
                public void onCountdown(int time) {
                    newCodeButton.setEnabled(false);
                    newCodeButton.setText(time + "s");
                }

                @Override
                public void onCodeFailed(String errorMsg) {
                    ToastUtil.show(errorMsg);
                }

                @Override
                public void onCountdownFinished() {
                    newCodeButton.setEnabled(true);
                    newCodeButton.setText("重新获取");
                }
            };
            // 发送新手机号验证码
            String newPhone = newPhoneInput.getText().toString();
            // Unlike the original-phone request, this one needs the typed new number. It stops
            // with a toast before any presenter is created if the field is empty.
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtil.show("请输入新的手机号");
                return;
            }
            String userName = UserManager.getUserName();
            String userToken = UserManager.getToken();
            newCodeTimer = new PasswordPresenter(callback);
            newCodeTimer.sendCode(userName, userToken, newPhone, 4);
            hideSoftInput(this);
        } else if (v == submitButton) {
            submitRebind();
        }
    }

    /**
     * Declared after onClick but used by it and by submitRebind. Each holds the latest code
     * request for its phone, or null if none was made.
     */
    public PasswordPresenter originalCodeTimer;
    public PasswordPresenter newCodeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机号绑定");
        scrollView = findViewById(ResIds.id.scroll_view);
        accountText = findViewById(ResIds.id.tv_account);
        phoneText = findViewById(ResIds.id.tv_bind_phone);
        originalCodeInput = findViewById(ResIds.id.et_original_code);
        newPhoneInput = findViewById(ResIds.id.et_new_phone);
        newCodeInput = findViewById(ResIds.id.et_new_code);
        originalCodeButton = findViewById(ResIds.id.tv_get_original_code);
        newCodeButton = findViewById(ResIds.id.tv_get_new_code);
        submitButton = findViewById(ResIds.id.btn_submit);
        tipText = findViewById(ResIds.id.tv_tip);
        originalCodeButton.setOnClickListener(this);
        newCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The account and current phone are written once at creation; a later change is not shown
        // here.
        accountText.setText("账号：" + UserManager.getUserName());
        phoneText.setText("原手机号：" + UserManager.getBindPhone());
        loadingHelper = new LoadingHelper(scrollView);
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // The tip is hidden only when the config exists and its hide flag is 1. Otherwise,
        // including when the config is null, the tip is shown and the customer-service icon gets
        // its click listener.
        if (otherConfigInfo != null && otherConfigInfo.getHideTip() == 1) {
            tipText.setVisibility(View.GONE);
        } else {
            // 右上角图标点击联系客服
            setRightIconClickListener(ResIds.id.iv_title_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountNavigator.toCustomerService();
                }
            });
            tipText.setText("若有疑问，请点击右上角图标联系客服");
        }
    }

}
