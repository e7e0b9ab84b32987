/*
 * Shows a push message from the intent as an HTML dialog. A push of type 3 is handed to
 * UpdateActivity instead. A message whose value equals the stored id for its type is skipped,
 * unless its action type is 2. A forced message marks the force page as showing, ignores outside
 * touches and the back key, and offers a button that stores the id and kills the process; any
 * other message offers a button that closes the dialog and stores the id. Storing the id on click
 * is what keeps the same message from being shown again.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.helper.ForcePageHelper;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.presenter.BasePresenter;

/**
 * 消息页面
 */
public class MessageActivity extends BaseDialogActivity {

    public PushInfo pushInfo;
    public TextView contentView;

    @Override
    public View createContentView() {
        return View.inflate(this, ResIds.layout.activity_message, null);
    }

    @Override
    public BasePresenter initPresenter() {
        // This dialog has no presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null) {
            pushInfo = getIntent().getParcelableExtra("pushinfo");
        }
        // super.onCreate is still called before finishing, since Android requires it in every
        // onCreate path.
        if (pushInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // 配置按钮
        setupButtons(pushInfo);

        super.onCreate(savedInstanceState);

        ActivityHolder.getInstance().remove(this);

        int pushType = pushInfo.getPushType();
        int pushValue = pushInfo.getPushValue();
        int actionType = pushInfo.getActionType();

        // 推送更新，强制打开更新界面
        if (pushInfo.getPushType() == 3) {
            Intent intent = new Intent(context, UpdateActivity.class);
            intent.putExtra("pushinfo", pushInfo);
            context.startActivity(intent);
            finish();
            return;
        }

        // Action type 2 skips the repeat check, so such a message is shown every time.
        if (actionType != 2) {
            // 如果消息已弹出，则不再弹出
            int msgId;
            // Type 1 uses the text id, type 2 the app id, and any other type the update id. For
            // example, type 2 with value 57 and a stored app id of 57 finishes without showing
            // anything.
            if (pushType == 1) {
                msgId = SdkSettings.getDefaultInstance().getTextPushMsgId();
            } else if (pushType == 2) {
                msgId = SdkSettings.getDefaultInstance().getAppPushMsgId();
            } else {
                msgId = SdkSettings.getDefaultInstance().getUpdatePushMsgId();
            }

            if (msgId == pushValue) {
                // Not shown, so a forced push no longer marks the force page as showing.
                if (pushInfo.getForceFlag() == 1) {
                    ForcePageHelper.setForcePageShowing(false);
                }
                finish();
                return;
            }
        }

        contentView = findViewById(ResIds.id.tv_content);
        // 设置 html 文本支持链接，比如 <a herf="www.baidu.com">百度<a/>
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A fixed 16dp size keeps the dialog text readable whatever size the layout sets.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentView.setText(Html.fromHtml(pushInfo.getContent()));
        setDialogTitle(pushInfo.getTitle());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a forced message the back key is consumed, so the only way out is the exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK && pushInfo.getForceFlag() == 1) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void setupButtons(PushInfo pushInfo) {
        final int pushType = pushInfo.getPushType();
        final int pushValue = pushInfo.getPushValue();

        if (pushInfo.getForceFlag() == 1) {
            // 强制弹出消息框
            ForcePageHelper.setForcePageShowing(true);
            LogUtil.d("SDKUPDATE", "msg page-> force showing");
            setFinishOnTouchOutside(false);
            setButton("\u9000\u51fa\u6e38\u620f", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id is stored before the process is killed, so the same message is
                    // skipped on the next launch unless its action type is 2.
                    saveShownMsgId(pushType, pushValue);
                    finish();
                    // 退出游戏，强杀进程
                    CommonUtil.clearLocalData();
                    // The local data is cleared and then the process is killed at once, so nothing
                    // after this call runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

        } else {
            setButton("\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // The id is stored only when the user taps the button; leaving the dialog any
                    // other way lets the message appear again.
                    saveShownMsgId(pushType, pushValue);
                }
            });
        }
    }

    /**
     * Only types 1, 2 and 3 are stored; any other type stores nothing.
     */
    public final void saveShownMsgId(int pushType, int msgId) {
        if (pushType == 1) {
            SdkSettings.getDefaultInstance().setTextPushMsgId(msgId);
        } else if (pushType == 2) {
            SdkSettings.getDefaultInstance().setAppPushMsgId(msgId);
        } else if (pushType == 3) {
            SdkSettings.getDefaultInstance().setUpdatePushMsgId(msgId);
        }
    }
}
