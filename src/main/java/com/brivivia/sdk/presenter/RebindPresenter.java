package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Moves the signed-in user's account to a new phone.
 */
public class RebindPresenter extends BasePresenter {

    public interface RebindView {
        void showLoading();

        /**
         * The user as the server now has it, with the new phone.
         */
        void onBindSuccess(UserInfo userInfo);

        void onBindFailed(String msg);
    }

    private final RebindView mView;

    public RebindPresenter(RebindView view) {
        mView = view;
    }

    /**
     * codes: the bound phone's code followed by the new phone's. The user (userName, token) goes
     * with every request's common params.
     */
    public void rebindPhone(String userName, String token, String newPhone, String codes) {
        mView.showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", newPhone);
        // The two codes travel as one "code" value, exactly as the caller joined them.
        params.put("code", codes);
        // The response is parsed straight into a UserInfo and handed to the view. Nothing is saved
        // locally here.
        HttpConfig.post(RemoteApiUrls.API_REBIND_PHONE, params, UserInfo.class, new HttpConfig.Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String msg) {
                mView.onBindSuccess(data);
            }

            @Override
            public void onFailure(int state, String msg) {
                // All failures, network ones included, reach onBindFailed with their message.
                mView.onBindFailed(msg);
            }
        });
    }
}
