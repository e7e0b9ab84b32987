/*
 * Changes the password using the old one and a new one, and holds the submit step that the
 * phone-based page also uses. onCreate binds the two inputs and the submit button. onClick checks
 * that both inputs are non-empty, showing a toast for the first one missing, then posts them
 * through submitPassword. submitPassword closes the page with a success toast when the server
 * accepts, or shows the server's message and keeps the page open.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: the old password and a new one.
 */
public class SdkModifyPwdActivity extends BaseTitleActivity<BasePresenter> implements View.OnClickListener {

    public EditText oldPasswordInput;
    public EditText newPasswordInput;

    @Override
    public int getLayoutResId() {
        return ResIds.layout.activity_modify_pwd;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改密码");
        oldPasswordInput = findViewById(ResIds.id.et_old_password);
        newPasswordInput = findViewById(ResIds.id.et_password);
        findViewById(ResIds.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked here; any other password rule is left to the server, whose
        // message is shown on failure.
        String oldPassword = oldPasswordInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        // The old password is checked first, so with both empty only the old-password prompt
        // shows.
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("oldpassword", oldPassword);
        params.put("password", password);
        // The API id is passed in so the same submit step can serve other password endpoints.
        submitPassword(this, RemoteApiUrls.API_MODIFY_PASSWORD, params);
    }

    /**
     * Sends a password change; the page closes on success and shows the server's error otherwise.
     */
    static void submitPassword(final BaseActivity page, int api, Map<String, Object> params) {
        // Static and package-private, so the phone-based page in this package can reuse it with
        // its own API and params; no result class is given, since the callback uses only the
        // outcome and message.
        HttpConfig.post(api, params, null, new HttpConfig.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                page.showToast("密码修改成功");
                // The page finishes only after success, so the typed values stay on screen for a
                // retry when the change fails.
                page.finish();
            }

            @Override
            public void onFailure(int state, String msg) {
                page.showToast(msg);
            }
        });
    }
}
