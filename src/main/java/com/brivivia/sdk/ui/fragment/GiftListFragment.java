/*
 * Shows a paged gift list for one gift class and sends each tapped item into a copy, receive,
 * VIP-service or box-app download flow. The class id goes into the fragment arguments in
 * newInstance, is read back in onCreate and is passed to the presenter. The presenter reports
 * results through onGetGiftSuccess and onGetGiftFailed; a success updates the row in the adapter
 * and shows the gift code in a single static dialog. Loaded pages pass their extra JSON to
 * saveLastTime, which stores its "lasttime" value on SdkGiftListActivity.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.support.ListHelper;
import com.brivivia.sdk.common.base.list.hepler.BaseListHelper;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.ThinkingEventBuilder;
import com.brivivia.sdk.common.statistic.thinking.event.ThinkingEventTracker;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ToastUtil2;
import com.brivivia.sdk.data.remote.task.GiftTask;
import com.brivivia.sdk.presenter.GiftPresenter;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.adapter.GiftAdapter;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;
import com.brivivia.sdk.ui.dialog.GiftDialog;

import org.json.JSONObject;

public class GiftListFragment extends BaseListFragment<GiftPresenter, GiftInfo>
        implements GiftPresenter.GiftView {

    /**
     * Static, so one code dialog is shared by every instance: each success replaces it, and
     * onDestroy clears it.
     */
    public static GiftDialog giftDialog;
    /**
     * Comes from the "classId" argument, with GiftTask.DEFAULT_CLASS_ID as the fallback, and is
     * the value handed to the presenter.
     */
    public int giftClassId;

    /**
     * Builds on the base class's page-source bundle and adds "classId", the key that onCreate
     * reads back.
     */
    public static Fragment newInstance(int giftClassId, String pageName, String pageCode) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle bundle = fragment.newPageSourceBundle(pageName, pageCode);
        bundle.putInt("classId", giftClassId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public GiftPresenter initPresenter() {
        return new GiftPresenter(this, giftClassId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; getArguments is expected to be non-null, which holds
        // when the fragment comes from newInstance.
        giftClassId = getArguments().getInt("classId", GiftTask.DEFAULT_CLASS_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static dialog no longer holds the closed page's activity.
        giftDialog = null;
    }

    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter() {
        // Each row view carries its GiftInfo as a tag. Type 14 goes to the VIP check, type 16
        // outside the box app goes to the install check, and all others go straight to
        // copyOrReceiveGift, as does type 16 inside the box app.
        return new GiftAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftInfo giftInfo = (GiftInfo) v.getTag();
                if (giftInfo != null) {
                    if (giftInfo.getType() == 14) {
                        dispatchGiftByVip(giftInfo);
                    } else if (!CommonUtil.isInBoxApp() && (giftInfo.getType() == 16)) {
                        onGiftClick(giftInfo);
                    } else {
                        copyOrReceiveGift(giftInfo);
                    }
                }
            }
        });
    }

    @Override
    public ListHelper createHelper() {
        return new EmptyGiftHelper(this);
    }

    @Override
    public void onDataLoaded(PageResult<GiftInfo> result, boolean refresh) {
        super.onDataLoaded(result, refresh);
        saveLastTime(result.getExtra());
    }

    @Override
    public void onGetGiftSuccess(GiftInfo gift) {
        if (gift != null) {
            // Finds the row by gift id; a gift no longer in the list gives a negative index, and
            // then neither the row nor the dialog changes.
            int index = adapter.getIndexById(gift.getId());
            if (index < 0) {
                return;
            }
            adapter.updateData(index, gift);
            adapter.notifyDataSetChanged();
            // The previous dialog is dismissed before the static reference is replaced, so it does
            // not stay on screen after losing its reference.
            if (giftDialog != null && giftDialog.isShowing()) {
                giftDialog.dismiss();
            }
            giftDialog = new GiftDialog(getActivity(), gift.getCode(), gift.getDescription());
            giftDialog.show();
            // After the code is shown, a GET_MINE_INFO broadcast goes out and the receipt is
            // tracked.
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
            ThinkingEventTracker.trackGiftReceived();
        }
    }


    @Override
    public void onGetGiftFailed(int code, GiftInfo gift) {
        AccountNavigator.handleGiftFailed(gift);
    }

    @Override
    public void onPageLoaded(PageResult<GiftInfo> result, boolean refresh) {
        super.onPageLoaded(result, refresh);
        // The time is saved only when the adapter's page index is 1, so later pages never
        // overwrite the value saved for the first page.
        if (adapter.getPageIndex() == 1) {
            saveLastTime(result.getExtra());
        }
    }

    public final void copyOrReceiveGift(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        // Status 2 copies the existing code and shows a toast. Status 1 asks the presenter to
        // receive the gift, but only for a logged-in user. Any other status, or a logged-out user,
        // leads to no action.
        if (giftInfo.getStatus() == 2) {
            CommonUtil.copyText(giftInfo.getCode());
            ToastUtil2.show("已复制");
        } else if (giftInfo.getStatus() == 1 && UserManager.isLoggedIn()) {
            if (mPresenter != null) {
                mPresenter.receiveGift(giftInfo.getId());
            }
        }
    }

    public final void dispatchGiftByVip(GiftInfo giftInfo) {
        // Without connection info or a VIP config, the method returns and nothing is shown; only
        // the missing config is logged. A relation of 1 uses the normal flow, and any other value
        // shows the service dialog.
        if (SdkGlobalConfig.getInstance().getSdkConnectionInfo() == null) {
            return;
        }
        VipServiceConfigInfo vipInfo = SdkGlobalConfig.getInstance().getSdkConnectionInfo().getVipServiceConfig();
        if (vipInfo == null) {
            LogUtil.d("vip service 配置为空");
            return;
        }
        LogUtil.d("vip service ,relation=" + vipInfo.getRelation());
        if (vipInfo.getRelation() == 1) {
            copyOrReceiveGift(giftInfo);
        } else {
            showVipServiceDialog(vipInfo);
        }
    }

    public final void showVipServiceDialog(VipServiceConfigInfo vipInfo) {
        if (vipInfo == null) {
            return;
        }
        String serviceUrl = vipInfo.getServiceUrl();
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "添加专属客服企微后可领取该vip礼包！完成添加赠送盲盒礼包，最高可领取8888福利币");
        confirmDialog.setDialogTitle("温馨提示");
        confirmDialog.setLeftText("关闭");
        confirmDialog.setRightButton("添加专属客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty service URL leaves the right button without a URL to open.
                if (!TextUtils.isEmpty(serviceUrl)) {
                    CommonUtil.openUrl(serviceUrl);
                }
            }
        });
        confirmDialog.show();
    }

    public void onGiftClick(GiftInfo giftInfo) {
        // When the box app is installed, the gift goes through the normal flow; otherwise the
        // download dialog is shown, with this page's path for tracking.
        if (CommonUtil.isBoxAppInstalled()) {
            copyOrReceiveGift(giftInfo);
        } else {
            showDownloadGameDialog(getPageNamePath(), giftInfo);
        }
    }

    /**
     * Static, so it runs without a fragment instance. The activity comes from ActivityHolder first
     * and then from AppContextHolder's top activity. With no app info or no activity, no dialog is
     * shown.
     */
    public static void showDownloadGameDialog(String clickPageName, GiftInfo giftInfo) {
        BtgoAppInfo appInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        if (appInfo == null) {
            return;
        }
        Activity context = ActivityHolder.getInstance().getCurrentActivity();
        if (context == null) {
            context = AppContextHolder.getTopActivity();
        }
        if (context == null) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(context,
                "领取该礼包需要先下载安装游戏盒子APP，是否下载并安装APP\n\n游戏盒子APP内有更多豪华福利等您领取哦~");
        confirmDialog.setLeftText("取消");
        confirmDialog.setRightButton("下载领取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appInfo != null) {
                    CommonUtil.openUrl(appInfo.getDownloadUrl());
                    // The tracked path is clickPageName parsed into a page path, with a dialog
                    // segment appended.
                    ThinkingEventTracker.trackDownloadDialogClick(ThinkingEventBuilder.append(ThinkingEventBuilder.parsePagePath(clickPageName), "下载弹窗"));
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * optLong gives 0 when "lasttime" is absent, so 0 is stored. Input that cannot be parsed
     * throws inside the try, and the exception is printed, leaving the stored time as it was.
     */
    public void saveLastTime(String extraJson) {
        try {
            JSONObject jsonObject = new JSONObject(extraJson);
            long lasttime = jsonObject.optLong("lasttime");
            SdkGiftListActivity.setLastGiftTime(lasttime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the fragment's recyclerView and listDataHelper as they stand when createHelper runs,
     * and sets the empty-list text.
     */
    public static class EmptyGiftHelper extends BaseListHelper<GiftInfo> {

        public EmptyGiftHelper(GiftListFragment fragment) {
            super(fragment.recyclerView, fragment.listDataHelper);
            setEmptyText("暂无礼包");
        }
    }
}
