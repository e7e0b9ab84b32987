/*
 * Asks the server for an order's pay result and hands it to a QueryView. queryResult tells the
 * view the query has started and posts the order id through HttpConfig. The callback then ends in
 * one of three view calls. onQuerySuccess gets the fields of the parsed PayQueryTask,
 * onQueryTimeOut is used when HttpConfig reports a network error, and onQueryFailed gets the
 * server's message for any other failure state. The presenter keeps no state besides the view.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.brivivia.sdk.data.remote.task.PayQueryTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值结果查询：asks the server for an order's pay result.
 */
public class QueryPresenter extends BasePresenter {

    public interface QueryView {
        void onQueryStart();

        /**
         * @param state 0 未支付, otherwise paid
         */
        void onQuerySuccess(int state, double money, String msg, String upTips, DownloadAppTipInfo appTipInfo,
                            PayResultOtherInfo payResultOtherInfo);

        void onQueryFailed(String msg);

        /**
         * The server could not be reached.
         */
        void onQueryTimeOut();
    }

    /**
     * The view every callback reports to; it is set once in the constructor and never replaced.
     */
    private final QueryView mView;

    public QueryPresenter(QueryView view) {
        mView = view;
    }

    public void queryResult(String orderId) {
        mView.onQueryStart();
        Map<String, Object> params = new HashMap<String, Object>();
        // The order id is the only param this request adds.
        params.put("orderid", orderId);
        HttpConfig.post(RemoteApiUrls.API_PAY_QUERY, params, PayQueryTask.class, new HttpConfig.Callback<PayQueryTask>() {
            @Override
            public void onSuccess(PayQueryTask data, String msg) {
                mView.onQuerySuccess(data.getState(), data.getMoney(), data.getMsg(), data.getUpTips(),
                        data.getDownloadTip(), data.getOther());
            }

            @Override
            public void onFailure(int state, String msg) {
                // Only the network-error state is treated as a timeout; a failure with any other
                // state reaches onQueryFailed with its msg.
                if (state == HttpConfig.STATE_NETWORK_ERROR) {
                    mView.onQueryTimeOut();
                } else {
                    mView.onQueryFailed(msg);
                }
            }
        });
    }
}
