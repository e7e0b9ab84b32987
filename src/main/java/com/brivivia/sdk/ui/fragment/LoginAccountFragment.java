/*
 * Shows the remembered account with its name masked, and two seconds after each resume logs in
 * automatically with the username, token and userid held in the fragment arguments. A WeakHandler
 * posts that delayed message. Pausing the fragment or tapping switch account removes the message,
 * and the switch button opens another page of LoginActivity. The credentials are removed from the
 * arguments after the first attempt, so a later resume finds them missing and shows a parameter
 * toast instead of logging in again.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.GuestHelper;
import com.brivivia.sdk.common.helper.LoginModeHelper;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.ui.activity.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * 闪登 - 登录控制台
 */
public class LoginAccountFragment extends BaseFragment implements View.OnClickListener {
    public TextView switchAccountButton, accountText, versionText, icpText;
    /**
     * Host activity, cast from getActivity and used for the login and for page switches.
     */
    public LoginActivity loginActivity;

    /**
     * Created in onViewCreated and shared by resume, pause and the switch button to schedule or
     * cancel message 0.
     */
    public WeakHandler autoLoginHandler = null;

    /**
     * 记录当前显示的账号
     */
    public String accountName = "错误账号信息";

    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_login_account;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginActivity = (LoginActivity) getActivity();
    }


    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment alive; if
     * the fragment has been collected, the message is dropped.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<LoginAccountFragment> fragmentRef;
        public WeakHandler(LoginAccountFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginAccountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.loginWithArguments();
            }
        }
    }

    /**
     * All three keys must be present; a missing bundle or a missing key only shows a toast.
     */
    public final void loginWithArguments() {
        Bundle args = getArguments();
        if (args == null) {
            showToast("登录参数错误");
            return;
        }
        if (!args.containsKey("username") || !args.containsKey("token") || !args.containsKey("userid")) {
            showToast("登录参数错误");
            return;
        }

        String userName = args.getString("username");
        String token = args.getString("token");
        String uid = args.getString("userid");

        // Removing the keys makes this a one-shot login, because the next delayed message after a
        // resume fails the key check.
        args.remove("username");
        args.remove("token");
        args.remove("userid");

        // No login happens when no activity was attached.
        if (loginActivity != null) {
            loginActivity.loginWithUser(userName, token, uid);
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.id.tv_switch_account) {
            if (autoLoginHandler != null) {
                // Cancels the pending auto-login before leaving, so it cannot fire two seconds
                // after the user chose to switch.
                autoLoginHandler.removeMessages(0);
            }

            loginActivity.switchPage(16);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Assumes onViewCreated has already run; autoLoginHandler is null before that.
        autoLoginHandler.removeMessages(0);
    }

    @Override
    public void onFragmentResume(boolean isFirstVisible, boolean isFragmentVisible) {
        super.onFragmentResume(isFirstVisible, isFragmentVisible);
        // Removing first keeps at most one message pending, so repeated resumes restart the
        // two-second wait instead of stacking logins.
        autoLoginHandler.removeMessages(0);
        autoLoginHandler.sendEmptyMessageDelayed(0, 2 * 1000L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoLoginHandler = new WeakHandler(this);
        Bundle argument = getArguments();
        if (argument != null) {
            // getString returns null for an absent key, and the fallback text keeps the masking
            // below from failing.
            accountName = argument.getString("username");
            if (accountName == null) {
                accountName = "错误账号信息";
            }
        }

        accountText = view.findViewById(ResIds.id.tv_account);
        switchAccountButton = view.findViewById(ResIds.id.tv_switch_account);
        versionText = view.findViewById(ResIds.id.tv_version);

        // Names longer than seven characters keep the first three characters and everything from
        // index 7, with four stars between; for example, 13812345678 becomes 138****5678. Shorter
        // names are shown unmasked.
        if (accountName.length() > 7) {
            accountText.setText(accountName.substring(0, 3) + "****" + accountName.substring(7));
        } else {
            accountText.setText(accountName);
        }

        switchAccountButton.setOnClickListener(this);
        String appName = AppContextHolder.getContext().getString(ResIds.string.app_name);
        // A fixed text is appended directly to the app name.
        versionText.setText(appName + "3.2.65");

        // The switch button is hidden for one-key login and for guest sessions.
        if (LoginModeHelper.isOneKeyLogin() || GuestHelper.isGuest()) {
            switchAccountButton.setVisibility(View.GONE);
        } else {
            switchAccountButton.setVisibility(View.VISIBLE);
        }

        icpText = view.findViewById(ResIds.id.tv_filing_number);
        // The filing line is shown only when the config has a number; otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(SdkGlobalConfig.getInstance().getFilingNumber())) {
            icpText.setVisibility(View.VISIBLE);
            icpText.setText("App备案：" + SdkGlobalConfig.getInstance().getFilingNumber());
        }
    }


    /**
     * Starts with an empty bundle, so callers can put username, token and userid into getArguments
     * before the fragment is shown.
     */
    public static LoginAccountFragment newInstance() {
        LoginAccountFragment fragment = new LoginAccountFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
