package com.brivivia.sdk.presenter;

import android.os.Bundle;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.helper.LoginStateChecker;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.statistic.BaiduStatistics;
import com.brivivia.sdk.common.user.LoginHistory;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.UserSessionUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login screen's requests: register, account login, token login, guest login and password
 * reset. A user who logs in becomes the session's user and is remembered on the device.
 */
public class LoginPresenter extends BasePresenter {

    /**
     * Request types of requestLogin; the last one is the login state.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_ACCOUNT = 2;
    public static final int TYPE_TOKEN = 3;
    public static final int TYPE_GUEST = 4;

    public interface View {
        /**
         * The code page (password reset): back to it after a failed reset.
         */
        void showCaptchaPage();

        void showThirdPartyPage();

        void showRegistering();

        void showLoggingIn();

        void showResettingPassword();

        /**
         * The remembered users for the account form (type 0) or the register page (type 1).
         */
        void onUserListLoaded(List<UserInfo> userList, int type);

        /**
         * Back to the page of the failed request (getLoginState).
         */
        void onSwitchAccount();

        void onLoginSuccess();

        void onRegisterSuccess();

        void onPasswordChanged();

        /**
         * Clears the account form's password after a refused account login.
         */
        void onForgotReset();

        /**
         * A token login failed: back to a form.
         */
        void onAutoLoginFallback();
    }

    private final View mView;
    /**
     * The type of the last request, kept so the page can go back to it after a failure.
     */
    private int mLoginState;
    private Bundle mLoginArgs = new Bundle();

    public LoginPresenter(View view) {
        mView = view;
    }

    public List<UserInfo> getUserList() {
        return LoginHistory.getUserList();
    }

    public void loadUserList(int type) {
        mView.onUserListLoaded(getUserList(), type);
    }

    public int getLoginState() {
        return mLoginState;
    }

    public Bundle getLoginArgs() {
        return mLoginArgs;
    }

    /**
     * Args: "username" and "password" (register, account login), "username", "token" and
     * "userid" (token login), none (guest login).
     */
    public void requestLogin(final int type, Bundle args) {
        // Saved before the request so a failure can restore the page and its args.
        mLoginState = type;
        mLoginArgs = args;
        Map<String, Object> params = new HashMap<String, Object>();
        int api;
        // The token is sent RSA-encrypted, then URL-encoded; no progress view is shown for a token
        // login.
        if (type == TYPE_TOKEN) {
            params.put("userid", args.getString("userid"));
            params.put("token", UrlEncodeUtil.encode(RSAUtil.getRSAEncrypt(args.getString("token"))));
            api = RemoteApiUrls.API_TOKEN_LOGIN;
        } else if (type == TYPE_GUEST) {
            mView.showLoggingIn();
            api = RemoteApiUrls.API_GUEST_LOGIN;
        } else {
            params.put("username", args.getString("username"));
            params.put("password", args.getString("password"));
            // Register and account login send the same fields; only the api and the progress view
            // differ.
            if (type == TYPE_REGISTER) {
                mView.showRegistering();
                api = RemoteApiUrls.API_REGISTER;
            } else {
                mView.showLoggingIn();
                api = RemoteApiUrls.API_LOGIN;
            }
        }
        HttpConfig.post(api, params, UserInfo.class, new HttpConfig.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user, String msg) {
                // Checked before saveUserInfo, while the old user is still the session's: a switch
                // is a login over a signed-in user with a different id.
                UserSessionUtil.setSwitchAccount(LoginStateChecker.isLoggedIn()
                        && !UserManager.getUserId().equals(user.getUserId()));
                UserManager.saveUserInfo(user);
                if (type == TYPE_REGISTER) {
                    BaiduStatistics.reportRegister();
                    mView.onRegisterSuccess();
                } else {
                    BaiduStatistics.reportLogin();
                    mView.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                ToastUtil.show(msg);
                // A failed token login falls back to a form instead of returning to the failed
                // page.
                if (type == TYPE_TOKEN) {
                    mView.onAutoLoginFallback();
                } else {
                    mView.onSwitchAccount();
                    // Only an account login clears the password; a refused register keeps it.
                    if (type == TYPE_ACCOUNT) {
                        mView.onForgotReset();
                    }
                }
            }
        });
    }

    /**
     * Sets a new password for the account bound to the phone, with the code sent to it.
     */
    public void resetPassword(String phone, String code, String pwd) {
        mView.showResettingPassword();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", pwd);
        HttpConfig.post(RemoteApiUrls.API_RESET_PASSWORD, params, null, new HttpConfig.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                mView.onPasswordChanged();
            }

            @Override
            public void onFailure(int state, String msg) {
                ToastUtil.show(msg);
                // Back to the code page so the user can get a new code and try again.
                mView.showCaptchaPage();
            }
        });
    }
}
