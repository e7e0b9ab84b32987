/*
 * Contact-service screen. onCreate binds the views and fills them from the ServiceInfo cached in
 * SdkGlobalConfig, or asks ServiceCenterPresenter to fetch it when nothing is cached. The
 * presenter reports back through showServiceInfoLoading and loadServiceInfo, which reads the cache
 * again and shows either the content or a failure view with a retry. Every click reads that same
 * global cache again and then copies a contact, opens a link, joins a group or opens online or
 * manual service. A package broadcast receiver lives from onCreate to onDestroy and refreshes the
 * manual-service label when apps are installed, replaced or removed.
 */
package com.brivivia.sdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudEnvHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.LoadingHelper;
import com.brivivia.sdk.common.helper.ManualServiceHelper;
import com.brivivia.sdk.common.statistic.thinking.event.ThinkingEventTracker;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.PromotionConfigUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.ToastUtil2;
import com.brivivia.sdk.presenter.ServiceCenterPresenter;
import com.brivivia.sdk.ui.widget.SdkSmallBannerLayout;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

import java.util.List;

/**
 * 联系客服
 *
 */
public class SdkServiceCenterActivity extends BaseSideTitleActivity<ServiceCenterPresenter> implements View.OnClickListener, ServiceCenterPresenter.ServiceCenterView {

    public TextView tvWechat;
    public TextView tvWechatTip;
    public TextView tvPhoneTitle;
    public TextView tvPhone;
    public TextView tvEmailTitle;
    public TextView tvEmail;
    public TextView tvUrlTitle;
    public TextView tvUrl;
    public LinearLayout layoutQq;
    public View layoutPhone;
    public View layoutEmail;
    public View layoutUrl;
    public TextView tvQqTitle;
    public TextView tvQq;
    public AlphaLinearLaoyut layoutWechat;
    public AlphaLinearLaoyut layoutOnlineService;
    /**
     * Wraps rootView and switches it between the loading, failed and content states.
     */
    public LoadingHelper stateView;
    public View rootView;
    public AlphaLinearLaoyut layoutManualService;
    public TextView tvManualService;
    public TextView tvNotice;
    public View layoutAnnouncement;
    public TextView tvAnnouncement;
    public LinearLayout layoutContacts;
    public SdkSmallBannerLayout bannerLayout;
    /**
     * Reacts to any matching package broadcast, whatever the package, by recomputing the
     * manual-service label.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateManualServiceText();
        }
    };

    @Override
    public int getLayoutId() {
        return ResIds.layout.sdk_activity_service_center;
    }

    @Override
    public ServiceCenterPresenter initPresenter() {
        return new ServiceCenterPresenter(this);
    }

    /**
     * Called from onCreate after super.onCreate, so the views looked up here are expected to be in
     * the content view by then.
     */
    public final void setupViews() {
        rootView = findViewById(ResIds.id.layout_root);
        stateView = new LoadingHelper(rootView);
        layoutWechat = findViewById(ResIds.id.layout_wechat);
        tvWechat = findViewById(ResIds.id.tv_wechat);
        tvWechatTip = findViewById(ResIds.id.tv_wechat_tip);
        tvPhoneTitle = findViewById(ResIds.id.tv_phone_title);
        tvPhone = findViewById(ResIds.id.tv_phone);
        tvEmailTitle = findViewById(ResIds.id.tv_email_title);
        tvEmail = findViewById(ResIds.id.tv_email);
        tvUrlTitle = findViewById(ResIds.id.tv_url_title);
        tvUrl = findViewById(ResIds.id.tv_url);
        layoutQq = findViewById(ResIds.id.layout_qq);
        layoutPhone = findViewById(ResIds.id.layout_phone);
        layoutEmail = findViewById(ResIds.id.layout_email);
        layoutUrl = findViewById(ResIds.id.layout_url);
        tvQqTitle = findViewById(ResIds.id.tv_qq_title);
        tvQq = findViewById(ResIds.id.tv_qq);
        layoutOnlineService = findViewById(ResIds.id.layout_online_service);
        layoutAnnouncement = findViewById(ResIds.id.layout_announcement);
        tvAnnouncement = findViewById(ResIds.id.tv_announcement);
        layoutManualService = findViewById(ResIds.id.layout_manual_service);
        tvManualService = findViewById(ResIds.id.tv_manual_service);
        tvNotice = findViewById(ResIds.id.tv_notice);
        layoutContacts = findViewById(ResIds.id.layout_contacts);
        bannerLayout = findViewById(ResIds.id.banner_layout);

        // All seven clickable areas share this activity's onClick, which tells them apart by
        // reference identity.
        layoutWechat.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        layoutEmail.setOnClickListener(this);
        layoutOnlineService.setOnClickListener(this);
        layoutUrl.setOnClickListener(this);
        layoutQq.setOnClickListener(this);
        layoutManualService.setOnClickListener(this);

        // Themed and branded channels get a two-colour gradient from the manual_service_start and
        // end colours; all other channels get the theme background. Both calls pass the same 20f.
        if (ChannelHelper.isThemedChannel() || ChannelHelper.isBrandedChannel()) {
            layoutManualService.setBackground(createGradientBackground(20f, new int[]{getResources().getColor(ResIds.color.manual_service_start), getResources().getColor(ResIds.color.manual_service_end)}));
        } else {
            layoutManualService.setBackground(createThemeBackground(20f));
        }
        // Dividers are drawn only between children, never before the first or after the last.
        layoutContacts.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layoutContacts.setDividerPadding(DensityUtil.dp2px(12f));
        layoutContacts.setDividerDrawable(new ColorDrawable(getResources().getColor(ResIds.color.divider)) {
            @Override
            public int getIntrinsicHeight() {
                return DensityUtil.dp2px(0.5f);
            }
        });

        // On a cache hit the views are bound with no request. On a miss the presenter fetches the
        // info and the result comes back through loadServiceInfo.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            bindServiceInfo(serviceInfo);
        } else {
            mPresenter.requestServiceInfo();
        }

        // The shield flag hides manual service here as well, so the entry stays hidden even before
        // bindServiceInfo runs.
        if (SdkGlobalConfig.getInstance().getSpecialShieldService() == 1) {
            layoutManualService.setVisibility(View.GONE);
        }

        // The banner depends only on the promotion config and not on the service info.
        loadBanner();
    }

    public final void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);            // 设备添加了一个包
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);         // 包已被替换（覆盖安装）
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);          // 设备移除了一个包
        // Package broadcasts carry a package: URI, and a filter that has actions but no data
        // scheme does not match intents that carry data, so this line is required for the receiver
        // to fire.
        intentFilter.addDataScheme("package");
        // Registered through BroadcastUtil and paired with unregisterSysReceiver in onDestroy.
        BroadcastUtil.registerSysReceiver(packageReceiver, intentFilter);
    }

    @Override
    public void loadServiceInfo() {
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo == null) {
            // On failure the retry button simply repeats requestServiceInfo, which leads back
            // here.
            stateView.showFailed(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestServiceInfo();
                }
            });
        } else {
            stateView.showContent();
            bindServiceInfo(serviceInfo);
        }
    }

    @Override
    public void showServiceInfoLoading() {
        stateView.showLoading();
    }

    @Override
    public void onClick(View v) {
        // The info is read fresh on every click. Every branch except online and manual service
        // does nothing when it is null.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (v == layoutWechat) {
            if (serviceInfo != null) {
                // In a cloud game or cloud environment only a toast is shown, and none of the
                // WeChat actions run.
                if (CloudGameHelper.isCloudGame() || CloudEnvHelper.isCloudEnv()) {
                    ToastUtil2.show("云游戏请回到盒子联系客服");
                    return;
                }
                // A WeChat URL takes priority over a WeChat account when both are present.
                if (!TextUtils.isEmpty(serviceInfo.getWechatUrl())) {
                    String url = serviceInfo.getWechatUrl();
                    if (!serviceInfo.getWechatUrl().contains("http")) {
                        url = "https://" + serviceInfo.getWechatUrl();
                    }
                    // Open type 2 launches the link directly if CommonUtil reports that this is
                    // possible, and otherwise opens an in-app page. Any other type goes to
                    // openUrl.
                    if (serviceInfo.getWechatOpenType() == 2) {
                        if (CommonUtil.canOpenWechatDirectly(url)) {
                            AccountNavigator.openWechatLink(url, "正在为您拉起微信，请稍后");
                        } else {
                            AccountNavigator.openWechatPage(url, false);
                        }
                    } else {
                        CommonUtil.openUrl(url);
                    }

                } else if (!TextUtils.isEmpty(serviceInfo.getWechatAccount())) {
                    // Account fallback: the account is copied, a toast tells the user to paste it,
                    // and the app named by the hard-coded package is launched.
                    CommonUtil.copyText(serviceInfo.getWechatAccount());
                    ToastUtil.show("已复制微信号，请进入微信联系客服");
                    CommonUtil.launchApp(this, "com.tencent.mm");
                }

            }
        } else if (v == layoutPhone) {
            if (serviceInfo != null) {
                // Phone and email are copied together with the server-supplied copy tip, not
                // dialled or mailed.
                CommonUtil.copyContact(serviceInfo.getPhone(), serviceInfo.getCopyTip());
            }
        } else if (v == layoutEmail) {
            if (serviceInfo != null) {
                CommonUtil.copyContact(serviceInfo.getEmail(), serviceInfo.getCopyTip());
            }
        } else if (v == layoutUrl) {
            if (serviceInfo != null) {
                CommonUtil.openBrowser(serviceInfo.getUrl());
            }
        } else if (v == layoutQq) {
            if (serviceInfo != null) {
                // With no group key the group number is only copied. With a key, joinQqGroup
                // receives both the key and the number.
                if (TextUtils.isEmpty(serviceInfo.getQqGroupKey())) {
                    CommonUtil.copyText(serviceInfo.getQqGroup());
                    showToast("已复制QQ群号");
                } else {
                    CommonUtil.joinQqGroup(serviceInfo.getQqGroupKey(), serviceInfo.getQqGroup());
                }
            }
        } else if (v == layoutOnlineService) {
            // Online service does not depend on the cached info.
            AccountNavigator.openOnlineService();
        } else if (v == layoutManualService) {
            JumpInfo jumpInfo = new JumpInfo();
            jumpInfo.setJumpType(69);
            // Only restricted channels attach manualServiceParam, and only when the info is
            // cached; bindServiceInfo hides this entry for those channels when the param is empty.
            if (isChannelRestricted()) {
                if (serviceInfo != null) {
                    jumpInfo.setJumpParam(serviceInfo.getManualServiceParam());
                }
            }
            // The source page path and the tracking event are added on every manual-service click,
            // whatever the channel.
            jumpInfo.setSourcePagePath(getPageNamePath());
            ManualServiceHelper.openManualService(jumpInfo);
            ThinkingEventTracker.trackServiceClick("人工客服");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("联系客服");
        setBackVisible(false);
        // setupViews must run before the receiver is registered, because the receiver writes to
        // tvManualService, which setupViews looks up.
        setupViews();
        registerPackageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so that it does not outlive the
        // activity.
        BroadcastUtil.unregisterSysReceiver(packageReceiver);
    }

    public final void loadBanner() {
        // Promotion config item 3 supplies the banners, and the area is hidden when that item is
        // absent; an item with an empty or null list is hidden by bindBanners.
        PromotionConfigItem promotionConfigItem = PromotionConfigUtil.getConfigItem(3);
        if (promotionConfigItem != null) {
            bindBanners(promotionConfigItem.getBannerList());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新人工客服文案
     */
    public final void updateManualServiceText() {
        //没有安装盒子和平台相关APP时，推广链接文案变为下载盒子
        String boxPackage = CommonUtil.getBoxPackageName();
        String platformPackage = CommonUtil.getPlatformPackageName();

        // The download label appears only when neither package is installed. For example, with the
        // box app missing but the platform app installed, the label is "人工客服".
        if (!CommonUtil.isAppInstalled(boxPackage) && !CommonUtil.isAppInstalled(platformPackage)) {
            tvManualService.setText("下载盒子联系客服");
        } else {
            tvManualService.setText("人工客服");
        }
    }

    /**
     * Custom, branded and joint channels count as restricted. The result decides both whether the
     * click sends manualServiceParam and whether that param is required for the entry to show.
     */
    public static boolean isChannelRestricted() {
        return ChannelHelper.isCustomChannel() || ChannelHelper.isBrandedChannel() || ChannelHelper.isJointChannel();
    }

    public final void bindServiceInfo(ServiceInfo info) {
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // The announcement comes from a separate config, not from info, so it is updated even when
        // info is null; it is shown only when the config exists and its text is non-empty, and it
        // is rendered as HTML.
        boolean hasAnnouncement = otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getServiceAnnouncement());
        layoutAnnouncement.setVisibility(hasAnnouncement ? View.VISIBLE : View.GONE);
        if (hasAnnouncement) {
            tvAnnouncement.setText(Html.fromHtml(otherConfigInfo.getServiceAnnouncement()));
        }
        // The manual-service label is recomputed on every bind, not only on package broadcasts.
        updateManualServiceText();
        if (info != null) {
            // A WeChat account is preferred. With only a URL the section still shows, with an
            // empty account line and the tip.
            if (!TextUtils.isEmpty(info.getWechatAccount())) {
                layoutWechat.setVisibility(View.VISIBLE);
                tvWechat.setText(info.getWechatAccount());
                tvWechatTip.setText(info.getWechatTip());
            } else if (!TextUtils.isEmpty(info.getWechatUrl())) {
                layoutWechat.setVisibility(View.VISIBLE);
                tvWechat.setText(null);
                tvWechatTip.setText(info.getWechatTip());
            } else {
                layoutWechat.setVisibility(View.GONE);
            }
            tvWechat.setText(info.getWechatAccount());
            tvPhoneTitle.setText(info.getPhoneTitle());
            tvPhone.setText(info.getPhone());
            tvEmailTitle.setText(info.getEmailTitle());
            tvEmail.setText(info.getEmail());
            tvNotice.setText(info.getNotice());
            tvUrlTitle.setText(info.getUrlTitle());
            tvUrl.setText(info.getUrl());

            tvQqTitle.setText("" + info.getQqTitle());
            tvQq.setText("" + info.getQqGroup());

            // Each contact row is visible only when its own value is non-empty.
            layoutPhone.setVisibility(TextUtils.isEmpty(info.getPhone()) ? View.GONE : View.VISIBLE);
            layoutEmail.setVisibility(TextUtils.isEmpty(info.getEmail()) ? View.GONE : View.VISIBLE);
            layoutUrl.setVisibility(TextUtils.isEmpty(info.getUrl()) ? View.GONE : View.VISIBLE);
            layoutQq.setVisibility(TextUtils.isEmpty(info.getQqGroup()) ? View.GONE : View.VISIBLE);
            tvNotice.setVisibility(TextUtils.isEmpty(info.getNotice()) ? View.GONE : View.VISIBLE);
            // Only a switch value of 1 enables manual service, and the shield setting keeps it
            // hidden whenever the info is bound.
            boolean hasManualService = info.getManualServiceSwitch() == 1
                    && SdkGlobalConfig.getInstance().getSpecialShieldService() != 1;
            // Example: switch 1, shield not 1, a custom channel and an empty param make the entry
            // hidden, because the click would have no param to send.
            if (isChannelRestricted() && hasManualService && TextUtils.isEmpty(info.getManualServiceParam())) {
                hasManualService = false;
            }
            layoutManualService.setVisibility(hasManualService
                    ? View.VISIBLE : View.GONE);

            // The container is hidden only when all four rows it holds are empty, so it never
            // shows as an empty frame.
            if (TextUtils.isEmpty(info.getPhone())
                    && TextUtils.isEmpty(info.getEmail())
                    && TextUtils.isEmpty(info.getQqGroup())
                    && TextUtils.isEmpty(info.getUrl())) {
                // 当数据都为空时候隐藏 layoutContacts
                layoutContacts.setVisibility(View.GONE);
            } else {
                layoutContacts.setVisibility(View.VISIBLE);
            }
        } else {
            // With no info every row and the manual-service entry are hidden; layoutContacts keeps
            // whatever visibility it had before.
            layoutQq.setVisibility(View.GONE);
            layoutWechat.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
            layoutEmail.setVisibility(View.GONE);
            layoutUrl.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            layoutManualService.setVisibility(View.GONE);
        }
    }

    public final void bindBanners(final List<BannerMsgInfo> banners) {
        // Returns quietly if this runs before setupViews has looked up the banner.
        if (bannerLayout == null) {
            return;
        }
        if (banners == null || banners.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setViewBannerInfos(banners);
            bannerLayout.setOnBannerItemClickListener(new SdkSmallBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the list captured when the listener was set. Items with
                    // no jump info only record the click, and the click is recorded in every case.
                    BannerMsgInfo itemData = banners.get(position);
                    if (itemData != null) {
                        if (itemData.getJumpInfo() != null) {
                            AccountNavigator.jump(itemData.getJumpInfo());
                        }
                    }
                    ThinkingEventTracker.trackBannerClick("sdk客服中心推广");
                }
            });
        }
    }
}
