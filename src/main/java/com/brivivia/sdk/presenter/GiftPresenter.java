package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.list.ListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListPresenter;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.utils.ToastUtil2;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the gifts of one class page by page, and receives a gift for the signed-in user.
 */
public class GiftPresenter extends ListPresenter<GiftInfo> {

    public interface GiftView extends ListConfig.ListView<GiftInfo> {
        /**
         * The gift was received: the gift as it is now, with its code.
         */
        void onGetGiftSuccess(GiftInfo gift);

        /**
         * The server refused the gift (its state code); gift is the one shown in the list.
         */
        void onGetGiftFailed(int code, GiftInfo gift);
    }

    private final GiftView mView;
    /** The gifts of the loaded pages, by id. */
    private final Map<String, GiftInfo> mGifts = new HashMap<String, GiftInfo>();

    public GiftPresenter(GiftView view, int classId) {
        super(view, GiftInfo.class, RemoteApiUrls.API_GIFT_LIST, true);
        mView = view;
        // Sent with every page request, so one presenter serves one class; 0 is every class.
        addParam("classid", classId);
    }

    @Override
    protected void onPageReceived(PageResult<GiftInfo> data) {
        // A later page overwrites an earlier entry with the same id.
        for (GiftInfo gift : data.getList()) {
            mGifts.put(gift.getId(), gift);
        }
    }

    /**
     * Asks the server for the gift's code; a refusal shows the server's reason.
     */
    public void receiveGift(final String giftId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("giftid", giftId);
        HttpConfig.post(RemoteApiUrls.API_GIFT_RECEIVE, params, GiftInfo.class, new HttpConfig.Callback<GiftInfo>() {
            @Override
            public void onSuccess(GiftInfo data, String msg) {
                // The received gift replaces the listed one, so a later refusal reports the gift
                // with its code.
                mGifts.put(giftId, data);
                mView.onGetGiftSuccess(data);
            }

            @Override
            public void onFailure(int state, String msg) {
                // The server's reason is toasted here; the view only updates the item.
                ToastUtil2.show(msg);
                // Null when the gift is in no loaded page.
                mView.onGetGiftFailed(state, mGifts.get(giftId));
            }
        });
    }
}
