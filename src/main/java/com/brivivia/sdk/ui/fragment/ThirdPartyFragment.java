package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.brivivia.sdk.common.utils.ResIds;

/**
 * 页面 - 第三方登录: WeChat and QQ sign-in go through their own SDKs, which this SDK does not
 * include, so the page points to account login.
 */
public class ThirdPartyFragment extends LoginPageFragment {

    public static ThirdPartyFragment newInstance() {
        return new ThirdPartyFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.fragment_third_party;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listen(view, ResIds.id.btn_wechat, ResIds.id.btn_qq, ResIds.id.tv_to_login);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.id.tv_to_login) {
            toAccountLogin();
        } else {
            // Neither button starts a sign-in; each shows only this toast. Any id other than
            // btn_wechat is named "QQ".
            showToast((v.getId() == ResIds.id.btn_wechat ? "微信" : "QQ") + "登录暂不可用，请使用账号登录");
        }
    }
}
