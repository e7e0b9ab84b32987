/*
 * Pages service messages by handing the view, the MessageInfo type and the service-message API to
 * the shared ListPresenter, which does the loading.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

/**
 * Loads the service messages page by page.
 */
public class ServiceMsgPresenter extends ListPresenter<MessageInfo> {

    /**
     * A marker type: it adds no methods to ListConfig.ListView<MessageInfo>.
     */
    public interface ServiceMsgView extends ListConfig.ListView<MessageInfo> {
    }

    public ServiceMsgPresenter(ServiceMsgView view) {
        super(view, MessageInfo.class, RemoteApiUrls.API_SERVICE_MSG, true);
    }
}
