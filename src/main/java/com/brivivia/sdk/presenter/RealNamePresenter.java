/*
 * Submits a real name and id number and, on success, records them on the locally stored user.
 * submitRealName shows loading and posts the two values. In the success callback it updates the
 * UserInfo held by UserManager before telling the view, so a view that rereads the user sees the
 * verified state. Any failure goes to onFailed with the server's message.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.data.remote.task.RealNameTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the signed-in user's real name and id number.
 */
public class RealNamePresenter extends BasePresenter {

    public interface RealNameView {
        void showLoading();

        /**
         * Verified; type 1 adult, 2 minor.
         */
        void onSubmitSuccess(int type, String contactQqKey, String contactQq);

        void onSubmitFailed(String contactQqKey, String contactQq);

        /**
         * Refused or not sent; the message says why.
         */
        void onFailed(String msg);
    }

    private final RealNameView mView;

    public RealNamePresenter(RealNameView view) {
        mView = view;
    }

    /**
     * The user (userId, token) goes with every request's common params.
     */
    public void submitRealName(String userId, String token, final String name, final String idNo) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        // The only params this request adds are "realname" and "idcard"; name and idNo are final
        // so the callback can save them.
        params.put("realname", name);
        params.put("idcard", idNo);
        HttpConfig.post(RemoteApiUrls.API_REAL_NAME, params, RealNameTask.class, new HttpConfig.Callback<RealNameTask>() {
            @Override
            public void onSuccess(RealNameTask data, String msg) {
                // The stored user is updated only if one exists; with no stored user the view is
                // still told of success, but nothing is saved.
                UserInfo user = UserManager.getUserInfo();
                if (user != null) {
                    // Flags the user as identity-registered with 1 and keeps the submitted name
                    // and number, then saves, so later reads through UserManager see them.
                    user.setIsIdentityReg(1);
                    user.setCardName(name);
                    user.setCardNumber(idNo);
                    UserManager.saveUserInfo(user);
                }
                // The type comes from the server's RealNameTask; both contact arguments are passed
                // as null here.
                mView.onSubmitSuccess(data.type, null, null);
            }

            @Override
            public void onFailure(int state, String msg) {
                // Every failure state, network or server, goes to onFailed with the message alone.
                mView.onFailed(msg);
            }
        });
    }
}
