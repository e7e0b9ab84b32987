/*
 * Shows a fullscreen, transparent activity whose only content is an ImageDialog built from an
 * image file path passed in the intent. The activity finishes when the path is empty, when the
 * bitmap cannot be decoded or is recycled, or when the dialog is dismissed. It also finishes on
 * any resume where the user is not logged in or the login state is 1. Destroying it dismisses the
 * shared static dialog instance.
 */
package com.brivivia.sdk.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ImageUtil;
import com.brivivia.sdk.ui.dialog.ImageDialog;

/**
 * 实名认证调查引导弹窗页面
 */
public class IdentityGuideDialogActivity extends BaseActivity {

    public String imagePath;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate, because Android rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // A transparent background leaves only the dialog visible, and outside touches do not
        // close the activity.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(false);

        imagePath = getIntent().getStringExtra("INTENT_KEY_IMAGE_IMAGE_PATH");

        if (TextUtils.isEmpty(imagePath)) {
            // 未设置图片，则关闭自己
            finish();
            return;
        }

        // A null or recycled bitmap takes the else branch and finishes without showing anything.
        Bitmap bitmap = ImageUtil.decodeBitmap(imagePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            ImageDialog imageDialog = new ImageDialog(this, drawable);
            imageDialog.show();
            // Dismissing the dialog, by any means, finishes the hosting activity.
            imageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //  关闭自己
                    finish();
                }
            });
        } else {
            // 图片不可用，则关闭自己
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guide's window does not outlive its host.
        if (ImageDialog.instance != null) {
            ImageDialog.instance.dismiss();
        }
    }

    @Override
    public void onResume() {
        // This runs on every resume, including the first one right after onCreate, so a logged-out
        // user never sees the guide.
        super.onResume();

        // 如果未登录，或者状态为 1，则关闭自己
        if (!UserManager.isLoggedIn() || UserManager.getLoginState() == 1) {
            finish();
        }
    }
}
