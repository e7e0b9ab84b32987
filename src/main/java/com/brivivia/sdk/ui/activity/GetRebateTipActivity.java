/*
 * Shows a borderless, transparent dialog that offers the recharge rebate, using tip texts and a
 * rebate link read from the global SDK config. onCreate binds the tip view and two buttons.
 * onResume fills them each time the page comes to the front, and closes it when either tip text is
 * missing. Whether the link can be opened decides both the tip shown and the confirm label.
 * onClick repeats that test: confirm opens the link or, failing that, starts the app download and
 * records a popup click, while cancel just closes.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.event.ThinkingEventTracker;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 充值返利提示弹窗
 */
public class GetRebateTipActivity extends Activity implements View.OnClickListener{

    public TextView tipView;
    public AlphaButton confirmButton;
    public AlphaButton cancelButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(true);
        setContentView(ResIds.layout.activity_get_rebate_tip);

        tipView = findViewById(ResIds.id.tv_rebate_tip);
        cancelButton = findViewById(ResIds.id.btn_rebate_cancel);
        confirmButton = findViewById(ResIds.id.btn_rebate_confirm);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Both tip variants must be present even though only one is shown; a missing config or
        // either empty text closes the dialog at once.
        if(otherConfigInfo == null || TextUtils.isEmpty(otherConfigInfo.getRebateTipWithLink()) || TextUtils.isEmpty(otherConfigInfo.getRebateTipDefault())){
            finish();
            return;
        }
        if( CommonUtil.canOpenLink(otherConfigInfo.getRebateLink())){
            // The tip texts are HTML markup, rendered here into styled text.
            tipView.setText(Html.fromHtml( otherConfigInfo.getRebateTipWithLink()));
            confirmButton.setText(getString(ResIds.string.rebate_btn_open));
        }else{
            tipView.setText(Html.fromHtml( otherConfigInfo.getRebateTipDefault()));
            confirmButton.setText(getString(ResIds.string.rebate_btn_default));
        }

    }

    @Override
    public void onClick(View view) {
        if(view == confirmButton){
            OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
            BtgoAppInfo btgoAppInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
            if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getRebateLink()) && CommonUtil.canOpenLink(otherConfigInfo.getRebateLink())){
                CommonUtil.openLink(this, otherConfigInfo.getRebateLink());
            }else{
                if(btgoAppInfo != null){
                    // Reached when the link is empty or cannot be opened; with no app info,
                    // neither the download nor the tracking happens, but the dialog still closes.
                    CommonUtil.downloadBtgoApp("" + btgoAppInfo.getAppId());
                    ThinkingEventTracker.trackPopupClick("充值返利弹窗");
                }
            }
            finish();
        }else if(view == cancelButton){
            finish();
        }
    }
}
