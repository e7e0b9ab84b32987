/*
 * Loads the customer-service info into the shared SdkGlobalConfig and then lets the view reload
 * from there. requestServiceInfo shows loading first. On success it stores the parsed ServiceInfo
 * before calling loadServiceInfo; on failure it calls loadServiceInfo without storing, so the view
 * sees whatever info was stored earlier, if any.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

/**
 * Loads the customer-service contacts for the service center.
 */
public class ServiceCenterPresenter extends BasePresenter {

    public interface ServiceCenterView {
        /**
         * The request ended; the result, if any, is in SdkGlobalConfig.getServiceInfo().
         */
        void loadServiceInfo();

        void showServiceInfoLoading();
    }

    private final ServiceCenterView mView;

    public ServiceCenterPresenter(ServiceCenterView view) {
        mView = view;
    }

    public void requestServiceInfo() {
        mView.showServiceInfoLoading();
        HttpConfig.post(RemoteApiUrls.API_SERVICE_INFO, null, ServiceInfo.class, new HttpConfig.Callback<ServiceInfo>() {
            @Override
            public void onSuccess(ServiceInfo data, String msg) {
                // Must run before loadServiceInfo, since the view reads the result from
                // SdkGlobalConfig rather than from a parameter.
                SdkGlobalConfig.getInstance().setServiceInfo(data);
                mView.loadServiceInfo();
            }

            @Override
            public void onFailure(int state, String msg) {
                // Nothing is stored on failure, but the view is still called, so loading is
                // followed by loadServiceInfo in both outcomes.
                mView.loadServiceInfo();
            }
        });
    }
}
