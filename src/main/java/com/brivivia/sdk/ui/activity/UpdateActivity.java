/*
 * Shows an update notice from a PushInfo in a dialog-style page whose button opens the notice's
 * link. getIntentData reads the PushInfo from the "pushinfo" extra. createContentView renders its
 * content as HTML, and onCreate uses its title and url.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.utils.CommonUtil;

/**
 * 更新页面：shows an update push and opens its link.
 */
public class UpdateActivity extends BaseDialogActivity {

    public PushInfo pushInfo;

    @Override
    public void getIntentData() {
        pushInfo = getIntent().getParcelableExtra("pushinfo");
    }

    @Override
    public View createContentView() {
        TextView content = new TextView(this);
        // The link movement method makes links inside the HTML content tappable.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(Html.fromHtml(pushInfo.getContent()));
        return content;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(pushInfo.getTitle());
        setButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page stays open after the link opens, so the button can be tapped again.
                CommonUtil.openLink(UpdateActivity.this, pushInfo.getUrl());
            }
        });
    }
}
