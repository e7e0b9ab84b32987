/*
 * Runs the login screen as eight fragments in one container. initFragments creates them all
 * hidden, and switchPage shows one of them by a numeric page code. checkAutoLogin picks the first
 * page from the last logged-in user or a user passed in the intent, the logout flag, the
 * auto-login extra and phone login mode. LoginPresenter drives the rest through the View
 * callbacks: progress pages with messages, fallbacks to the register or forgot pages, and on
 * success proceedAfterLogin, then finish. initFragments must run before any switchPage call,
 * because the fragment fields are null until it does.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.ForcePageHelper;
import com.brivivia.sdk.common.helper.LoginModeHelper;
import com.brivivia.sdk.common.user.LoginHistory;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.presenter.LoginPresenter;
import com.brivivia.sdk.ui.fragment.AutoLoginFragment;
import com.brivivia.sdk.ui.fragment.ForgotFragment;
import com.brivivia.sdk.ui.fragment.GuestFragment;
import com.brivivia.sdk.ui.fragment.LoginAccountFragment;
import com.brivivia.sdk.ui.fragment.MessageFragment;
import com.brivivia.sdk.ui.fragment.RegisterFragment;
import com.brivivia.sdk.ui.fragment.ResetPasswordFragment;
import com.brivivia.sdk.ui.fragment.ThirdPartyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseSideActivity<LoginPresenter> implements LoginPresenter.View {

    /**
     * Every field is assigned in initFragments and hidden or shown by switchPage; captchaFragment
     * and loadingFragment are the pages for codes 22 and 23.
     */
    public LoginAccountFragment accountFragment;
    public RegisterFragment registerFragment;
    public ForgotFragment forgotFragment;
    public ThirdPartyFragment thirdPartyFragment;
    public GuestFragment guestFragment;
    public AutoLoginFragment autoLoginFragment;
    public ResetPasswordFragment captchaFragment;
    public MessageFragment loadingFragment;

    /**
     * True when the config value allowing the page to be closed is 1; only then does the back key
     * reach the default handling.
     */
    public boolean forceMode = false;

    @Override
    public int getLayoutId() {
        return ResIds.layout.activity_login;
    }

    public AutoLoginFragment getAutoLoginFragment() {
        return autoLoginFragment;
    }

    /**
     * Page codes: 24 account, 16 register, 17 forgot, 19 third party, 20 guest, 21 auto login, 22
     * captcha, 23 loading. An unknown code leaves every page hidden.
     */
    public void switchPage(int page) {

        if (isFinishing()) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding all eight first means at most one page is visible after the commit.
        ft.hide(accountFragment).hide(registerFragment).hide(forgotFragment).hide(thirdPartyFragment).hide(guestFragment).hide(autoLoginFragment)
                .hide(captchaFragment).hide(loadingFragment);

        switch (page) {
            // 登录
            case 24:
                ft.show(accountFragment);
                break;
            // 注册
            case 16:
                ft.show(registerFragment);
                break;
            // 忘记密码
            case 17:
                ft.show(forgotFragment);
                break;

            case 19:
                // The user list is fetched from the presenter again each time this page is shown.
                thirdPartyFragment.setUserList(getPresenter().getUserList());
                ft.show(thirdPartyFragment);
                break;
            case 21:
                ft.show(autoLoginFragment);
                break;

            case 22:
                ft.show(captchaFragment);
                break;

            // 游客登录
            case 20:
                guestFragment.setUserList(getPresenter().getUserList());
                ft.show(guestFragment);
                break;
            // 加载提示
            case 23:
                ft.show(loadingFragment);
                break;
            default:
                break;
        }
        // Allowing state loss lets a page switch after onSaveInstanceState go through without an
        // exception, but that switch may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public void showForgotPage(String userName) {
        // The phone number is set before the switch so the page shows it as soon as it appears.
        forgotFragment.setPhoneNumber(userName);
        switchPage(17);
    }

    public final void initFragments() {
        accountFragment = LoginAccountFragment.newInstance();
        loadingFragment = MessageFragment.newInstance();
        registerFragment = RegisterFragment.newInstance();
        forgotFragment = ForgotFragment.newInstance();
        thirdPartyFragment = ThirdPartyFragment.newInstance();
        guestFragment = GuestFragment.newInstance();
        autoLoginFragment = AutoLoginFragment.newInstance();
        captchaFragment = ResetPasswordFragment.newInstance();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Pages restored after a recreation give way to the new set, which the fields point at.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            ft.remove(restored);
        }
        // All pages share the same container, and each is hidden right after being added in the
        // same transaction; checkAutoLogin then picks the first one to show.
        ft.add(ResIds.id.layout_container, loadingFragment);
        ft.add(ResIds.id.layout_container, accountFragment);
        ft.add(ResIds.id.layout_container, registerFragment);
        ft.add(ResIds.id.layout_container, forgotFragment);
        ft.add(ResIds.id.layout_container, thirdPartyFragment);
        ft.add(ResIds.id.layout_container, guestFragment);
        ft.add(ResIds.id.layout_container, autoLoginFragment);
        ft.add(ResIds.id.layout_container, captchaFragment);
        ft.hide(accountFragment).hide(registerFragment)
                .hide(forgotFragment).hide(guestFragment).hide(autoLoginFragment)
                .hide(captchaFragment).hide(thirdPartyFragment).hide(loadingFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * For example: no intent user and no last user leads to page 16. A token with auto-login on
     * and phone mode off puts the credentials into the account page and shows 24. A token with
     * auto-login off and phone mode off shows 17 with the credentials instead.
     */
    public void checkAutoLogin() {
        // 上次登录的用户
        UserInfo loginUser = LoginHistory.getLastLoginUser();
        boolean isLogoutUser = SdkSettings.getDefaultInstance().isUserLogout();
        // 是否需要自动登录
        boolean isAutoLogin = getIntent().getBooleanExtra("intent_key_isauto_loading", true);
        // 是否指定用户,是否有效
        boolean hasSpUserInfo = false;
        if (getIntent().hasExtra("INTENT_KEY_USERINFO")) {
            // The intent user replaces the last-login user even when it is incomplete. A non-null
            // one missing a name, token or id still reaches the else branch, unless the user has
            // logged out.
            loginUser = getIntent().getParcelableExtra("INTENT_KEY_USERINFO");
            if (loginUser == null || TextUtils.isEmpty(loginUser.getUserName())
                    || TextUtils.isEmpty(loginUser.getToken()) || TextUtils.isEmpty(loginUser.getUserId())) {
                hasSpUserInfo = false;
            } else {
                hasSpUserInfo = true;
            }
        }

        // A complete intent user skips the logout check and is used even after a logout.
        if (!hasSpUserInfo && (loginUser == null || isLogoutUser)) {
            // 未指定用户，且无登录用户或已退出登录
            switchPage(16);
        } else {
            String userName = loginUser.getUserName();
            String token = loginUser.getToken();
            String userId = loginUser.getUserId();
            LogUtil.d("LOGIN_TAG", "isAutoLoad=" + isAutoLogin + ",sp\u767b\u5f55\u6210\u529f=" + SdkSettings.getDefaultInstance().isQjlLoginSuccess());
            if (!TextUtils.isEmpty(token)) {
                if (isAutoLogin) {
                    // In phone login mode, auto-login needs the success flag that onLoginSuccess
                    // stores; without it the register page is shown.
                    if (LoginModeHelper.isPhoneLoginMode() && !SdkSettings.getDefaultInstance().isQjlLoginSuccess()) {
                        switchPage(16);
                    } else {
                        putLoginArgs(accountFragment, userName, token, userId);
                        switchPage(24);
                    }

                } else {
                    if (LoginModeHelper.isPhoneLoginMode()) {
                        switchPage(16);
                    } else {
                        putLoginArgs(forgotFragment, userName, token, userId);
                        switchPage(17);
                    }
                }
            } else {
                if (LoginModeHelper.isPhoneLoginMode()) {
                    switchPage(16);
                } else {
                    // With no token, only the user name is handed to the forgot page.
                    Bundle args = forgotFragment.getArguments();
                    args.putString("username", userName);
                    switchPage(17);
                }
            }
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showCaptchaPage() {
        switchPage(22);
    }

    /**
     * Every way out of the page clears the global logging-in flag, including the early finish in
     * onCreate.
     */
    @Override
    public void finish() {
        super.finish();

        SDKApi.sIsLogining = false;
    }

    @Override
    public void showThirdPartyPage() {
        switchPage(19);
    }

    @Override
    public void showRegistering() {
        switchPage(23);
        // The page is switched before the message is set, on the loading fragment that was just
        // shown; showLoggingIn and showResettingPassword do the same.
        loadingFragment.setMessage("\u6b63\u5728\u6ce8\u518c\uff0c\u8bf7\u7a0d\u5019...");
    }

    @Override
    public void showLoggingIn() {
        switchPage(23);
        loadingFragment.setMessage("\u6b63\u5728\u767b\u5f55\uff0c\u8bf7\u7a0d\u5019...");
    }

    @Override
    public void showResettingPassword() {
        switchPage(23);
        loadingFragment.setMessage("\u6b63\u5728\u91cd\u7f6e\u5bc6\u7801\uff0c\u8bf7\u7a0d\u5019...");
    }

    @Override
    public void onUserListLoaded(List<UserInfo> userList, int type) {
        // Type 0 fills the forgot page's list, and any other type fills the register page's list.
        if (type == 0) {
            forgotFragment.setUserList(userList);
        } else {
            registerFragment.setUserList(userList);
        }
    }

    @Override
    public void onSwitchAccount() {

        // A failed register attempt goes back to page 16. Any other attempt shows 17, and a token
        // attempt also refills its name, token and id from the presenter's arguments.
        int loginType = getPresenter().getLoginState();

        if (loginType == LoginPresenter.TYPE_REGISTER) {
            switchPage(16);
            return;
        }

        switchPage(17);

        if (loginType == LoginPresenter.TYPE_TOKEN) {
            Bundle args = getPresenter().getLoginArgs();
            String userName = args.getString("username");
            String token = args.getString("token");
            String userId = args.getString("userid");
            forgotFragment.fillLoginInfo(userName, token, userId);
        }
    }

    @Override
    public void onLoginSuccess() {
        if (LoginModeHelper.isPhoneLoginMode()) {
            // The phone-mode success flag is what checkAutoLogin later needs for auto-login; the
            // logout flag is cleared for the same check.
            SdkSettings.getDefaultInstance().setQjlLoginSuccess(true);
        }
        SdkSettings.getDefaultInstance().setUserLogout(false);
        proceedAfterLogin();
        finish();

    }

    @Override
    public void onRegisterSuccess() {
        proceedAfterLogin();
        finish();
    }

    @Override
    public void onPasswordChanged() {
        showTipToast("\u5df2\u66f4\u6539\u5bc6\u7801");
        // The app is restarted after a password change instead of continuing with the old session.
        CommonUtil.restartApp(this);
        finish();

    }

    @Override
    public void onForgotReset() {
        if (forgotFragment != null) {
            forgotFragment.clearInput();
        }
    }

    @Override
    public void onAutoLoginFallback() {
        int loginType = getPresenter().getLoginState();
        if (loginType == LoginPresenter.TYPE_REGISTER) {
            switchPage(16);
        } else {
            // In phone mode a failed token login goes to page 16 instead of page 17 with the
            // credentials refilled.
            if (LoginModeHelper.isPhoneLoginMode() && loginType == LoginPresenter.TYPE_TOKEN) {
                switchPage(16);
                return;
            }

            switchPage(17);

            if (loginType == LoginPresenter.TYPE_TOKEN) {
                Bundle args = getPresenter().getLoginArgs();
                String userName = args.getString("username");
                String token = args.getString("token");
                String userId = args.getString("userid");
                forgotFragment.fillLoginInfo(userName, token, userId);
            }
        }
    }

    @Override
    public boolean isForceMode() {
        return this.forceMode;
    }

    public void loginWithUser(String username, String token, String userid) {
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("token", token);
        args.putString("userid", userid);
        // The auto-login page is shown before the request starts, so it is visible while the
        // presenter works with these arguments.
        switchPage(21);
        getPresenter().requestLogin(LoginPresenter.TYPE_TOKEN, args);
    }

    /**
     * Reuses the fragment's existing arguments bundle or attaches a new one, then overwrites the
     * three keys that the presenter's login arguments also use.
     */
    public final void putLoginArgs(Fragment targetFragment, String userName, String token, String userId) {
        Bundle args = targetFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            targetFragment.setArguments(args);
        }
        args.putString("username", userName);
        args.putString("token", token);
        args.putString("userid", userId);
    }

    public final void proceedAfterLogin() {


        //判断登录后是否进行实名认证
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            // Identity collection is opened when the user is not verified and the control code is
            // non-zero; otherwise navigation goes to the main page.
            if (UserManager.getUserInfo().getIsIdentityReg() != 1 && SdkGlobalConfig.getInstance().getControlCode() != 0) {
                Intent intent = new Intent(this, IdentityCollectActivity.class);
                intent.putExtra(IdentityCollectActivity.KEY_VERIFY_TYPE, 1);
                try {
                    // Copying a null list throws, and the catch swallows any exception, so the
                    // intent is started without the exchange code extra in that case.
                    ArrayList<ExchangeCodeInfo> exchangeCodeList = new ArrayList<>(userInfo.getExchangeCodeInfoList());
                    intent.putParcelableArrayListExtra("INTENT_EXCHANGE_C0DE_INFO_LIST", exchangeCodeList);
                }catch (Exception e) {

                }

                startActivity(intent);
            } else {
                AccountNavigator.navigateToMain();
            }
        }

        // LOGIN_SUCCESS is broadcast even when no user info is stored.
        Intent intent = new Intent(SDKActions.LOGIN_SUCCESS);
        BroadcastUtil.sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // forceMode is read before super.onCreate so it is already set for anything the base class
        // does during creation.
        forceMode = SdkGlobalConfig.getInstance().getAllowCloseLoginPage() == 1;
        super.onCreate(savedInstanceState);

        // 判断是否处于强制页上
        if (ForcePageHelper.isForcePageShowing()) {
            // While a force page is showing, the login page closes at once, before any fragment is
            // created.
            LogUtil.d("SDKUPDATE", "login page -> is showing force page, do finish");
            finish();
            return;
        }

        initFragments();
        checkAutoLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With forceMode false, the back key is consumed and the page cannot be left this way.
            if (forceMode) {
                return super.onKeyDown(keyCode, event);
            } else {
                // 点击back键时，直接屏蔽
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
