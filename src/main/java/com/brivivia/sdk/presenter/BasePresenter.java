package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.data.remote.task.RealNameTask;

/**
 * The SDK's own presenter base; as such it is the real-name form's presenter
 * (IdentityCollectNewActivity): shows a verified user's data and sends the form.
 */
public class BasePresenter extends com.brivivia.framework.base.BasePresenter {

    public interface View {
        /**
         * Shows the page's loading view while the form is sent.
         */
        void showLoading();

        void showError(String error);

        /**
         * Verified; state 1 adult, 2 minor. A non-empty code replaces the page's default toast.
         */
        void onVerifySuccess(int state, String msg, String code);

        void showVerifiedInfo(String realName, String idNo);
    }

    private final View mView;

    public BasePresenter(View view) {
        mView = view;
    }

    /**
     * For a verified user, asks the server for the name and id number (masked) and shows them.
     */
    public void init() {
        UserInfo user = UserManager.getUserInfo();
        // Unverified users have nothing to show, so no request is made.
        if (user == null || user.getIsIdentityReg() != 1) {
            return;
        }
        HttpConfig.post(RemoteApiUrls.API_REAL_NAME_INFO, null, RealNameTask.class, new HttpConfig.Callback<RealNameTask>() {
            @Override
            public void onSuccess(RealNameTask data, String msg) {
                mView.showVerifiedInfo(data.name, data.idcard);
            }

            @Override
            public void onFailure(int state, String msg) {
                mView.showError(msg);
            }
        });
    }

    /**
     * Sends the form through the real-name submit, which also marks the session's user verified.
     */
    public void submitRealName(String userId, String token, String name, String idNo) {
        // Delegates to RealNamePresenter so the submit also marks the session's user verified;
        // this page only maps its callbacks onto its own View.
        new RealNamePresenter(new RealNamePresenter.RealNameView() {
            @Override
            public void showLoading() {
                mView.showLoading();
            }

            @Override
            public void onSubmitSuccess(int type, String contactQqKey, String contactQq) {
                // The submit's type becomes the state (1 adult, 2 minor); null msg and code keep
                // the page's default toast. The contact values are not used here.
                mView.onVerifySuccess(type, null, null);
            }

            @Override
            public void onSubmitFailed(String contactQqKey, String contactQq) {
            }

            @Override
            public void onFailed(String msg) {
                mView.showError(msg);
            }
        }).submitRealName(userId, token, name, idNo);
    }
}
