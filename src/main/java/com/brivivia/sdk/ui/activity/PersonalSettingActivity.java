/*
 * Shows the account settings page. onCreate runs init, which binds the rows and styles the list
 * container, sets the floating-icon switch to its current state and fills the phone and real-name
 * text from UserManager. Row clicks are dispatched in onClick to AccountNavigator, to one of two
 * password pages or to the switch, and switch changes broadcast show or hide actions.
 * SettingPresenter calls back through onUserInfoChanged, which re-reads UserManager while the page
 * is not finishing.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.FloatViewHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.SettingPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

public class PersonalSettingActivity extends BaseSideTitleActivity<SettingPresenter>
        implements SettingPresenter.SettingView, View.OnClickListener {

    public AlphaLinearLaoyut floatRow;
    public AlphaLinearLaoyut phoneRow;
    public AlphaLinearLaoyut realNameRow;
    public AlphaLinearLaoyut passwordRow;
    public AlphaLinearLaoyut privacyRow;
    public AlphaLinearLaoyut logoutRow;
    public SwitchButton floatSwitch;
    public TextView phoneText;
    public TextView realNameText;

    @Override
    public int getLayoutId() {
        return ResIds.layout.activity_personal_setting;
    }

    /**
     * Called from onCreate after super.onCreate. Each id looked up here must exist in the layout,
     * or the setOnClickListener calls that follow throw a NullPointerException.
     */
    public final void init() {
        setTitleText("个人设置");
        setBackVisible(false);
        phoneText = findViewById(ResIds.id.tv_bind_phone);
        realNameText = findViewById(ResIds.id.tv_real_name_status);
        floatSwitch = findViewById(ResIds.id.switch_float_view);
        floatRow = findViewById(ResIds.id.layout_float_view);
        phoneRow = findViewById(ResIds.id.layout_bind_phone);
        realNameRow = findViewById(ResIds.id.layout_real_name);
        passwordRow = findViewById(ResIds.id.layout_modify_pwd);
        privacyRow = findViewById(ResIds.id.layout_service);
        logoutRow = findViewById(ResIds.id.layout_logout);
        floatRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        realNameRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
        LinearLayout container = findViewById(ResIds.id.layout_setting_items);
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        container.setDividerPadding(DensityUtil.dp2px(12.0f));
        // A plain ColorDrawable has no intrinsic size (-1), so the divider would not get a usable
        // height. Overriding getIntrinsicHeight gives a 0.5dp line between the rows, inset by the
        // 12dp divider padding.
        container.setDividerDrawable(new ColorDrawable(getResources().getColor(ResIds.color.divider_line)) {
            @Override
            public int getIntrinsicHeight() {
                return DensityUtil.dp2px(0.5f);
            }
        });
        container.setBackground(createCornerDrawable(4.0f));
        initFloatSwitch();
        refreshUserInfo();
        // 根据配置隐藏退出按钮
        if (SdkGlobalConfig.getInstance().getHideLogoutRow() == 1) {
            logoutRow.setVisibility(View.GONE);
        }
    }

    @Override
    public SettingPresenter initPresenter() {
        return new SettingPresenter(this);
    }

    public final void initFloatSwitch() {
        // The switch is set before its listener is attached, so matching it to the current
        // floating-icon state cannot trigger the broadcasts and toasts below.
        if (FloatViewHelper.isFloatViewShown()) {
            floatSwitch.setToggleOn(false);
        } else {
            floatSwitch.setToggleOff(false);
        }
        floatSwitch.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {

            @Override
            public void onToggle(View v, boolean on) {
                // Clicking floatRow also ends up here, since onClick calls floatSwitch.toggle()
                // instead of sending the broadcast itself.
                if (on) {
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
                    showToast("悬浮图标已显示");
                } else {
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.HIDE_FLOAT_VIEW));
                    showToast("悬浮图标已隐藏");
                }
            }
        });
    }

    public final void refreshUserInfo() {
        // Values are re-read from UserManager on every call, so a refresh picks up saved changes.
        // A real-name status of 1 shows "已实名", and any other value shows "未实名".
        phoneText.setText(CommonUtil.formatPhone(UserManager.getBindPhone()));
        realNameText.setText(UserManager.getRealNameStatus() == 1 ? "已实名" : "未实名");
    }

    @Override
    public void onClick(View v) {
        // Once the activity is finishing, every row click is ignored.
        if (isActive()) {
            if (v == phoneRow) {
                String bindPhone = UserManager.getBindPhone();
                // With no bound phone, the bind flow opens. With a bound phone, login type
                // LOGIN_TYPE_PHONE or 3 gets a toast instead, and every other login type goes to
                // the rebind page.
                if (TextUtils.isEmpty(bindPhone)) {
                    AccountNavigator.openBindPhone();
                } else {
                    if (UserManager.getLoginType() == UserInfo.LOGIN_TYPE_PHONE || UserManager.getLoginType() == 3) {
                        showToast("该账号无法换绑手机号，请联系客服处理");
                    } else {
                        AccountNavigator.openRebindPhone();
                    }
                }
            } else if (v == realNameRow) {
                AccountNavigator.openRealName();
            } else if (v == passwordRow) {
                String bindPhone = UserManager.getBindPhone();
                // Only a password status other than 1 combined with an empty bound phone opens
                // SdkModifyPwdActivity. For example, status 1 with no phone, or status 0 with a
                // phone, both lead to SdkModifyPwdByPhoneActivity.
                if (UserManager.getPwdSetStatus() != 1 && TextUtils.isEmpty(bindPhone)) {
                    Intent intent = new Intent(this, SdkModifyPwdActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SdkModifyPwdByPhoneActivity.class);
                    startActivity(intent);
                }
            } else if (v == privacyRow) {
                AccountNavigator.openUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
            } else if (v == floatRow) {
                floatSwitch.toggle();
            } else if (v == logoutRow) {
                AccountNavigator.openLogout();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onUserInfoChanged() {
        if (isActive()) {
            refreshUserInfo();
        }
    }

    @Override
    public boolean isActive() {
        // Guards both onClick and the presenter's onUserInfoChanged callback.
        return !isFinishing();
    }
}
