/*
 * Collects a name and an identity number for real-name verification and submits them through
 * RealNamePresenter. The type from the intent decides the flow. 0 closes at once, 1 shows the
 * control name and 2 the control label. For type 1, onDestroy later either continues the account
 * flow or, when verification was forced and not done, calls exitGame. Type 2 instead runs the
 * pending task after a successful submit, or on leaving when the control level is not 2. The
 * static isShowing flag is true from onCreate until finish.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.helper.LoadingHelper;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.ExchangeCodeHelper;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.presenter.RealNamePresenter;

import java.util.List;

/**
 * 实名认证页面
 */
public class IdentityCollectActivity extends BaseSideActivity<RealNamePresenter> implements RealNamePresenter.RealNameView, View.OnClickListener {

    public boolean verified = false;

    /**
     * 实名类型，为 0 时直接关闭页面
     */
    public static final String KEY_VERIFY_TYPE = "key_real_name_type";

    /**
     * Read in onCreate; a value other than 0, 1 or 2 keeps the page open with the default tip
     * text.
     */
    public int realNameType;

    public static boolean isShowing;

    public ImageView closeButton;
    public EditText nameEditText, idNumberEditText;
    public TextView tipText, versionText;
    public Button submitButton;
    public View contentView;
    public LoadingHelper loadingHelper;
    public List<ExchangeCodeInfo> exchangeCodeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        contentView = findViewById(ResIds.id.layout_real_name_content);
        nameEditText = findViewById(ResIds.id.et_real_name);
        idNumberEditText = findViewById(ResIds.id.et_id_number);
        submitButton = findViewById(ResIds.id.btn_real_name_submit);
        closeButton = findViewById(ResIds.id.iv_real_name_close);
        tipText = findViewById(ResIds.id.tv_real_name_tip);
        versionText = findViewById(ResIds.id.tv_version);
        versionText.setText(getString(ResIds.string.version_prefix) + "3.2.65");

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        closeButton.setVisibility(View.VISIBLE);

        loadingHelper = new LoadingHelper(contentView);

        // 实名类型为 0 时不显示
        realNameType = getIntent().getIntExtra(KEY_VERIFY_TYPE, 0);
        // A type-0 page closes before the listeners and the exchange code list are set up.
        if (realNameType == 0) {
            finish();
            return;
        }

        if (realNameType == 1) {
            tipText.setText(SdkGlobalConfig.getInstance().getControlName());
        } else if (realNameType == 2) {
            tipText.setText(SdkGlobalConfig.getInstance().getControlLabel());
        }

        // 去掉输入中的空格和换行
        idNumberEditText.addTextChangedListener(new TextWatcher() {//给编辑框加监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit containing a space or newline is rewritten without them. The rewrite
                // fires this listener again, but the cleaned text contains neither, so it stops
                // after one pass. Example: "11 01" becomes "1101" and the cursor moves to 4.
                if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                    String stripped = s.toString().replace(" ", "").replace("\n", "");
                    idNumberEditText.setText(stripped);
                    idNumberEditText.setSelection(stripped.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {//给编辑框加监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same cleanup as the identity number field.
                if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                    String stripped = s.toString().replace(" ", "").replace("\n", "");
                    nameEditText.setText(stripped);
                    nameEditText.setSelection(stripped.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hands over the list read by getIntentData; it stays null when the extra is missing or
        // reading it threw.
        ExchangeCodeHelper.setExchangeCodeList(exchangeCodeList);
    }

    @Override
    public void finish() {
        super.finish();
        // isShowing goes false as soon as finishing is requested, before onDestroy runs.
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        // For type 1, only a forced and unverified page calls exitGame; every other case continues
        // the account flow. Type 2 does nothing here.
        if (verified) {
            if (realNameType == 1) {
                AccountNavigator.proceedAfterRealName(this);
            }
        } else {
            if (realNameType == 1) {
                if (isForcedRealName()) {
                    CommonUtil.exitGame(this, false);
                } else {
                    AccountNavigator.proceedAfterRealName(this);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        try {
            // Any failure reading the extra is ignored and leaves exchangeCodeList null.
            exchangeCodeList = getIntent().getParcelableArrayListExtra("INTENT_EXCHANGE_C0DE_INFO_LIST");
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        return ResIds.layout.activity_identity_collect;
    }

    @Override
    public void onSubmitSuccess(int type, String contactQqKey, String contactQq) {
        showTipToast("已提交实名认证信息");
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        // verified must be true before finish so that onDestroy takes the verified branch.
        verified = true;
        finish();
        if (realNameType == 2) {
            // Type 2 runs the pending task only after success here, or on leaving through
            // exitWithAuthPage.
            CommonUtil.runPendingTask(this, AppContextHolder.getPendingTask());
        }
    }

    @Override
    public void onSubmitFailed(String contactQqKey, String contactQq) {

    }

    @Override
    public void onFailed(String message) {
        // Switches the form back from the loading state that showLoading set.
        loadingHelper.showContent();
        showTipToast(message);
    }

    @Override
    public RealNamePresenter initPresenter() {
        return new RealNamePresenter(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }


    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String completeName = nameEditText.getText().toString();
            String identityNumber = idNumberEditText.getText().toString();
            // Only emptiness is checked here; the name is tested before the identity number, so at
            // most one toast shows.
            if (TextUtils.isEmpty(completeName)) {
                showTipToast("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(identityNumber)) {
                showTipToast("身份证号码不能为空");
                return;
            }
            String userId = UserManager.getUserId();
            String token = UserManager.getToken();
            mPresenter.submitRealName(userId, token, completeName, identityNumber);
        } else if (v == closeButton) {
            // For guided verification, exitWithAuthPage may already finish; the extra finish call
            // still closes the page for every type.
            exitWithAuthPage();
            finish();
        }
    }

    public final boolean isForcedRealName() {
        // Forced only for type 1 with control code 2; type 2 pages are never forced.
        return realNameType == 1 && SdkGlobalConfig.getInstance().getControlCode() == 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 强制实名时屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //强制 不让返回
            if (isForcedRealName()) {
                // Consuming back keeps a forced page open; otherwise back falls through to the
                // default handling after exitWithAuthPage.
                return true;
            }
            exitWithAuthPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 引导实名时退出，先执行待处理的任务
     * */
    public final void exitWithAuthPage() {
        // Runs the pending task only for type 2 when the control level is not 2; a level-2 page
        // does nothing here.
        if (realNameType == 2 && SdkGlobalConfig.getInstance().getControlLevel() != 2) {
            CommonUtil.runPendingTask(this, AppContextHolder.getPendingTask());
            finish();
        }
    }

}
