/*
 * Collects a real name and an ID number, checks only that neither is empty, and passes both with
 * the stored user id and token to the presenter's submitRealName. The presenter reports back
 * through showLoading, showError, onVerifySuccess and showVerifiedInfo, which switch the loading
 * view, show toasts or lock the form. The intent's forcibly flag controls the back key. onCreate
 * clears that flag when the stored user is already verified, and otherwise hides the title bar.
 * The texts come from the global control config, with a string resource used when no control tip
 * is set.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.LoadingHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.presenter.BasePresenter;
import com.brivivia.sdk.ui.dialog.ImageDialog;

/**
 * 实名采集页面   新
 */
public class IdentityCollectNewActivity extends BaseTitleActivity<BasePresenter> implements BasePresenter.View, View.OnClickListener {

    public ScrollView scrollView;

    public EditText nameInput;

    public EditText idNumberInput;

    public Button submitButton;

    public WebView webView;

    public TextView descText;

    public TextView tipText;

    /**
     * Starts at -1 until getIntentData runs. A value of 0 lets back close the page, 1 blocks back
     * with a toast, and any other value makes back do nothing.
     */
    public int forciblyType = -1;

    @Override
    public void getIntentData() {
        // Defaults to 0 when the extra is missing, so back closes the page unless the caller asks
        // for the forced mode.
        forciblyType = getIntent().getIntExtra("INTENT_FORCIBLY_IDENTITY",0);

    }

    @Override
    public int getLayoutResId() {
        return ResIds.layout.activity_identity_collect_new;
    }

    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so only the value 0 can close the page with the
        // back key.
        if (forciblyType == 0){
            finish();
        }else if (forciblyType == 1){
            showToast("\u8bf7\u60a8\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1");
        }

    }

    @Override
    public void onClick(View view) {

        // The activity registers itself as click listener only on the submit button, so this check
        // is the only path that submits.
        if (view == submitButton) {

            String name = nameInput.getText().toString();
            String idNumberStr = idNumberInput.getText().toString();

            // Only emptiness is checked; spaces and line breaks are stripped while typing only
            // when a control tip is configured.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            if (TextUtils.isEmpty(idNumberStr)) {
                ToastUtil.show("\u8eab\u4efd\u8bc1\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            String userId = UserManager.getUserId();
            String token = UserManager.getToken();
            // The result arrives later through the presenter's callbacks, not as a return value.
            mPresenter.submitRealName(userId, token, name, idNumberStr);
        }
    }
    public LoadingHelper loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // An already verified user is downgraded to mode 0 so back works again. Otherwise the back
        // button and the whole title bar are hidden, leaving no way out but submitting.
        if (forciblyType == 1) {
            UserInfo userInfo = UserManager.getUserInfo();

            if (userInfo!=null && userInfo.getIsIdentityReg() == 1){
                forciblyType = 0;
            }else {
                showBackButton(false);
                titleBar.setVisibility(View.GONE);
            }
        }


        scrollView = findViewById(ResIds.id.scroll_view);

        nameInput = findViewById(ResIds.id.et_name);
        tipText = findViewById(ResIds.id.tv_tip);
        descText = findViewById(ResIds.id.tv_desc);
        idNumberInput = findViewById(ResIds.id.et_id_number);
        submitButton = findViewById(ResIds.id.btn_submit);
        webView = findViewById(ResIds.id.web_view);
        submitButton.setOnClickListener(this);
        mPresenter.init();
        // The helper wraps the scroll view; showLoading, showError and showVerifiedInfo toggle it
        // between loading and content.
        loadingHelper = new LoadingHelper(scrollView);
        // The control tip is an HTML string loaded as data with no base URL.
        webView.loadDataWithBaseURL(null, SdkGlobalConfig.getInstance().getControlTip(), "text/html", "utf-8", null);
        ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();

        // The whitespace-stripping watchers are attached only in this branch; the default branch
        // sets the tip from a resource and leaves the description untouched.
        if (controlInfo !=null && !TextUtils.isEmpty(controlInfo.getTip())) {
            setTitleText(controlInfo.getTip());
            tipText.setText(Html.fromHtml(controlInfo.getTip()));
            descText.setText(Html.fromHtml(controlInfo.getDesc()));
            // 输入时去掉空格和换行
            idNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Calling setText re-enters onTextChanged, but the stripped text has no spaces
                    // left, so the second pass does nothing. For example, "1101 02" becomes
                    // "110102" with the cursor moved to index 6.
                    if (!TextUtils.isEmpty(s)) {
                        if (s.toString().contains(" ") || s.toString().contains("\n")) {
                            String stripped = s.toString().replace(" ", "").replace("\n", "");
                            idNumberInput.setText(stripped);
                            idNumberInput.setSelection(stripped.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same stripping as the ID field, so a name such as "Li Ming" is stored as
                    // "LiMing".
                    if (!TextUtils.isEmpty(s)) {
                        if (s.toString().contains(" ") || s.toString().contains("\n")) {
                            String stripped = s.toString().replace(" ", "").replace("\n", "");
                            nameInput.setText(stripped);
                            nameInput.setSelection(stripped.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }else {
            setTitleText(getString(ResIds.string.identity_default_tip));
            tipText.setText(getString(ResIds.string.identity_default_tip));
        }


    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showError(String error) {
        loadingHelper.showContent();
        ToastUtil.show(error);
    }

    @Override
    public void onVerifySuccess(int state, String msg, String code) {
        // A non-empty code from the server is shown as the toast text; otherwise a fixed
        // confirmation text is used.
        ToastUtil.show(TextUtils.isEmpty(code) ? "\u5df2\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f" : code);

        // 通知信息变更
        Intent intent = new Intent(SDKActions.USER_INFO_CHANGED);
        // The change notice goes out first, then the request to reload the user's data, both
        // before the page closes.
        BroadcastUtil.sendBroadcast(intent);
        // 通知去获取数据
        intent = new Intent(SDKActions.GET_MINE_INFO);
        BroadcastUtil.sendBroadcast(intent);

        // Also closes the static image dialog that the guide activity may still be showing.
        if (ImageDialog.instance != null) {
            ImageDialog.instance.dismiss();
        }

        finish();
    }

    @Override
    public void showVerifiedInfo(String realName, String idNum) {
        // Fills in the verified identity and disables both fields and the button, so the form
        // cannot be submitted again.
        loadingHelper.showContent();
        nameInput.setText(realName);
        idNumberInput.setText(idNum);
        nameInput.setEnabled(false);
        idNumberInput.setEnabled(false);
        submitButton.setEnabled(false);
        submitButton.setText("\u5df2\u5b9e\u540d\u8ba4\u8bc1");
    }
}
