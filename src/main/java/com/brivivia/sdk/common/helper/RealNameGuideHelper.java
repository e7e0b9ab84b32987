package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.ui.activity.IdentityGuideDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The real-name guide after a login: a user who is not verified, and was not sent to the
 * real-name form by the login, sees the config's guide image in IdentityGuideDialogActivity.
 * The image is downloaded once into a local file.
 */
public class RealNameGuideHelper {

    private static String sImageUrl;

    /**
     * The guide image's url from the SDK config; none, no guide.
     */
    public static void setImageUrl(String url) {
        sImageUrl = url;
    }

    /**
     * A login finished (LOGIN_SUCCESS).
     */
    public static void onLogin() {
        // The url is copied once, so a later setImageUrl() call does not change the url used for
        // this login.
        final String url = sImageUrl;
        // There is no guide without an image url, for a verified user (real-name status 1), or
        // when the control code is not 0.
        if (TextUtils.isEmpty(url) || UserManager.getRealNameStatus() == 1
                || SdkGlobalConfig.getInstance().getControlCode() != 0) {
            return;
        }
        // The download runs off the main thread, since Android forbids network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named by the url's MD5. Each url is downloaded once, and a new url
                // gets a new file.
                final File file = new File(FwManager.getContext().getCacheDir(), "guide_" + MD5Util.getMd5(url));
                try {
                    // An existing file is used as it is, without being downloaded again.
                    if (!file.exists()) {
                        download(url, file);
                    }
                } catch (Exception e) {
                    // On failure there is no guide for this login. The next login tries again.
                    LogUtil.d("real-name guide image not loaded: " + e);
                    return;
                }
                // The activity is started on the main thread. It is started from the application
                // context, which requires FLAG_ACTIVITY_NEW_TASK.
                NotifyDispatcher.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        Context context = FwManager.getContext();
                        context.startActivity(new Intent(context, IdentityGuideDialogActivity.class)
                                .putExtra("INTENT_KEY_IMAGE_IMAGE_PATH", file.getPath())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File file) throws Exception {
        // The download is written to a ".part" file and renamed at the end. An interrupted
        // download never leaves a file under the final name, which the exists() check would take
        // as finished.
        File part = new File(file.getPath() + ".part");
        InputStream in = new URL(url).openStream();
        FileOutputStream out = new FileOutputStream(part);
        byte[] chunk = new byte[4096];
        // read() returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        out.close();
        in.close();
        part.renameTo(file);
    }
}
