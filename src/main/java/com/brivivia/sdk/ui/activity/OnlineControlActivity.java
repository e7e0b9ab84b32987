/*
 * Shows the message of an FcmInfo in a dialog-style page with one button that closes it.
 * getIntentData reads the FcmInfo from "key_fcminfo". createContentView shows its message, or
 * empty text when none was passed. onCreate sets the title and the button after the base setup.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.FcmInfo;

/**
 * 在线管控（防沉迷）提示：shows why the server refused the payment.
 */
public class OnlineControlActivity extends BaseDialogActivity {

    public FcmInfo fcmInfo;
    public TextView messageView;

    @Override
    public void getIntentData() {
        fcmInfo = getIntent().getParcelableExtra("key_fcminfo");
    }

    @Override
    public View createContentView() {
        messageView = new TextView(this);
        // A missing extra leaves fcmInfo null, which shows an empty message instead of
        // dereferencing null.
        messageView.setText(fcmInfo == null ? "" : fcmInfo.getMessage());
        return messageView;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the page only displays a message and closes.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle("防沉迷提示");
        setButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
