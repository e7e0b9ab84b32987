/*
 * Shows the outcome of one payment order in a dialog. It starts a QueryPresenter query for the
 * order id when created, then switches between loading, success and failure panels as the
 * presenter calls back through the QueryView methods. The querying flag is set by loadData and
 * cleared by the failure, timeout and success callbacks; while it is set, the close icon and the
 * back key only show a wait toast. On success the dialog shows either a clickable ad banner or,
 * without one, a rebate or bind-phone button plus an optional detail link and promo card. The
 * close paths dismiss the dialog and, when finishOnClose is set, finish the host activity.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.LoginStateChecker;
import com.brivivia.sdk.common.statistic.LogReporter;
import com.brivivia.sdk.common.statistic.thinking.event.ThinkingEventTracker;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.presenter.QueryPresenter;
import com.brivivia.sdk.ui.widget.AutoFitLayout;

/**
 * 充值结果弹窗
 */
public class RechargeResultDialog extends AppDialog implements View.OnClickListener, QueryPresenter.QueryView {
    /**
     * Host activity, finished by the close paths when finishOnClose is true.
     */
    public Activity activity;
    /**
     * Order id sent with every query and copied into the rebate info and the pay notifications.
     */
    public String orderId;
    /**
     * Three mutually exclusive panels, toggled only through setViewState.
     */
    public View successLayout, loadingLayout, failureLayout;
    public ImageView closeIcon, adImage;
    public Button rebateButton, serviceButton, bindPhoneButton;
    public TextView failureText, detailLink, nameText, valueText;
    public RelativeLayout promoLayout;
    /**
     * Set only after a state 2 success without an ad banner; the rebate button reads it on click.
     */
    public RebateInfo rebateInfo;
    public AutoFitLayout adLayout;
    public QueryPresenter presenter;
    public DownloadAppTipInfo downloadTip;
    /**
     * finishOnClose defaults to true, so closing also finishes the activity unless
     * setFinishOnClose(false) is called. querying starts true, so close and back are blocked
     * before the first result arrives.
     */
    public boolean finishOnClose = true, querying = true;
    /**
     * When 1, the success or failure is also passed on to NotifyDispatcher.
     */
    public int showMode;

    public RechargeResultDialog(Activity activity, String orderId, int showMode) {
        super(activity);
        this.activity = activity;
        this.orderId = orderId;
        this.showMode = showMode;
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResIds.layout.dialog_recharge_result, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside touches cannot close the dialog, so every close goes through the icon, the back
        // key or an action button, where finishOnClose is applied.
        setCanceledOnTouchOutside(false);
        // Views must be bound before loadData, because the query callbacks touch the layout fields
        // and bindViews creates the presenter.
        bindViews();
        loadData();
    }

    /**
     * 绑定View
     */
    public final void bindViews() {
        successLayout = findViewById(ResIds.id.layout_success);
        loadingLayout = findViewById(ResIds.id.layout_loading);
        failureLayout = findViewById(ResIds.id.layout_failure);
        closeIcon = findViewById(ResIds.id.iv_close);

        rebateButton = findViewById(ResIds.id.btn_rebate);
        bindPhoneButton = findViewById(ResIds.id.btn_login);
        serviceButton = findViewById(ResIds.id.btn_retry);
        failureText = findViewById(ResIds.id.tv_message);
        detailLink = findViewById(ResIds.id.tv_detail);
        promoLayout = findViewById(ResIds.id.layout_promo);
        nameText = findViewById(ResIds.id.tv_promo_name);
        valueText = findViewById(ResIds.id.tv_promo_value);

        adLayout = findViewById(ResIds.id.layout_ad);
        adImage = findViewById(ResIds.id.iv_ad);

        // All four buttons route to onClick, which tells them apart by reference.
        closeIcon.setOnClickListener(this);
        rebateButton.setOnClickListener(this);
        bindPhoneButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        // The presenter reports back to this dialog through the QueryView callbacks.
        presenter = new QueryPresenter(this);
    }

    public final void loadData() {
        // Set again so that a retry from the timeout text blocks closing until the new answer
        // arrives.
        querying = true;
        // Removes the retry listener left by onQueryTimeOut, so tapping the text cannot start
        // another query while this one runs.
        failureText.setOnClickListener(null);
        presenter.queryResult(orderId);
    }

    /**
     * 显示错误
     */
    @Override
    public void onQueryFailed(String msg) {
        // Ends the query and shows the failure panel with the presenter's message; unlike the
        // timeout path, no retry listener is attached.
        querying = false;
        setViewState(3);
        failureText.setText(msg);
    }

    @Override
    public void onQueryTimeOut() {
        // A timeout shows a retry prompt and turns the text itself into the retry control, which
        // calls loadData again.
        querying = false;
        setViewState(3);
        failureText.setText(ResIds.string.recharge_query_retry);
        failureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public void setFinishOnClose(boolean finishOnClose) {
        this.finishOnClose = finishOnClose;
    }

    /**
     * State 1 shows loading and hides the close icon, 2 shows success and 3 shows failure. States
     * 2 and 3 both show the close icon, and any other value changes nothing.
     */
    public final void setViewState(int state) {
        if (state == 1) {
            successLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
        } else if (state == 2) {
            successLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            successLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onQueryStart() {
        // Called by the presenter when a query begins, so a retry also returns to the loading
        // panel.
        setViewState(1);
    }

    @Override
    public void onQuerySuccess(int state, double money, String dealTime, String errorMsg, DownloadAppTipInfo tipInfo, PayResultOtherInfo otherInfo) {
        this.downloadTip = tipInfo;
        querying = false;
        // States 1 and 2 both count as paid. Only state 2 builds rebate info, while state 1 may
        // offer phone binding instead; any other state goes to the failure panel with errorMsg.
        if (state == 1 || state == 2) {
            setViewState(2);
            if (showMode == 1) {
                NotifyDispatcher.notifyPaySuccess(orderId);
            }


            // An ad banner replaces all the other success extras: rebate, bind phone, detail link
            // and promo are set only in the else branch.
            if (hasAdBanner(otherInfo)) {
                adLayout.setVisibility(View.VISIBLE);
                final BannerMsgInfo bannerInfo = otherInfo.getBannerMsgInfo();

                // The same placeholder is used while the image loads and if it fails.
                new ImageLoader().displayImage(adImage, ResIds.drawable.ad_placeholder, ResIds.drawable.ad_placeholder, bannerInfo.getImageUrl());
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hasAdBanner has already found a banner. The jump info may still be null,
                        // and then the tap does nothing.
                        if (bannerInfo == null) {
                            return;
                        }

                        JumpInfo jumpInfo = bannerInfo.getJumpInfo();
                        if (jumpInfo == null) {
                            return;
                        }

                        // The source is set on the banner's own JumpInfo object, so it is changed
                        // in place on each tap.
                        jumpInfo.setSource("充值完成弹窗");
                        AccountNavigator.jump(jumpInfo);

                        // 上传数数
                        ThinkingEventTracker.trackPromotionClick("sdk充值建联推广");
                    }
                });
            } else {

                // Captures the order, amount, pay time, app name and user name for the rebate
                // flow; the rebate button later uses the pay time.
                if (state == 2) {
                    rebateInfo = new RebateInfo();
                    rebateInfo.setOrderId(orderId);
                    rebateInfo.setMoney(money);
                    rebateInfo.setPayTime(dealTime);
                    rebateInfo.setAppName(DensityUtil.getAppName(AppContextHolder.getContext()));
                    rebateInfo.setUserName(UserManager.getUserName());
                    rebateButton.setVisibility(View.VISIBLE);
                    // 发送返利广播
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_REBATE));
                } else {
                    // For state 1, the bind-phone button appears only when the user has no bound
                    // phone.
                    if (TextUtils.isEmpty(UserManager.getBindPhone())) {
                        bindPhoneButton.setVisibility(View.VISIBLE);
                    }
                }

                // The detail link needs both a login and a zero gamebox shield flag; when shown,
                // it is underlined and handled in onClick.
                if (isDetailEnabled()) {
                    detailLink.setVisibility(View.VISIBLE);
                    // setFlags replaces the paint's existing flags with the underline flag alone.
                    detailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    detailLink.setOnClickListener(this);
                } else {
                    detailLink.setVisibility(View.GONE);
                }

                // The promo card is shown when the money card shield flag is 0, with its title and
                // subtitle taken from global config.
                if (isPromoEnabled()) {

                    nameText.setText(SdkGlobalConfig.getInstance().getMoneyCardTitle());
                    valueText.setText(SdkGlobalConfig.getInstance().getMoneyCardSubTitle());

                    promoLayout.setVisibility(View.VISIBLE);
                    promoLayout.setOnClickListener(this);

                }
            }
        } else {
            // Non-paid states show errorMsg and a customer service button; unlike a timeout, no
            // retry is offered.
            setViewState(3);
            failureText.setText(errorMsg);
            if (showMode == 1) {
                NotifyDispatcher.notifyPayFailed(errorMsg);
            }

            serviceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A logged-out user never sees the link, whatever the config says.
     */
    public final boolean isDetailEnabled() {
        if (!LoginStateChecker.isLoggedIn()) {
            return false;
        }

        return SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 0;
    }

    /**
     * Only the shield flag matters here; the login state is not checked.
     */
    public final boolean isPromoEnabled() {
        return SdkGlobalConfig.getInstance().getSpecialShieldMoneyCard() == 0;
    }

    /**
     * Returns true only for a non-null info that has a banner with a non-empty image URL. Any
     * exception from the getters is treated as no banner.
     */
    public static boolean hasAdBanner(PayResultOtherInfo info) {
        try {
            // 有广告
            return info != null && info.getBannerMsgInfo() != null && !TextUtils.isEmpty(info.getBannerMsgInfo().getImageUrl());
        } catch (Exception ignored) {
            return false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while querying. Once the query is over, back closes the dialog like
        // the close icon; other keys leave it open.
        if (keyCode == KeyEvent.KEYCODE_BACK && querying) {
            ToastUtil.show("正在查询充值结果，请稍候...");
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (finishOnClose) {
                activity.finish();
            }
        }
        // Every key not swallowed above, back included, still reaches the base dialog handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // While querying, close only shows a toast, the same rule as the back key.
        if (v == closeIcon) {
            if (querying) {
                ToastUtil.show("正在查询充值结果，请稍候...");
                return;
            }

            dismiss();
            if (finishOnClose) {
                activity.finish();
            }
        } else if (v == rebateButton) {

            // rebateInfo is null unless the success was state 2 without a banner; the dialog
            // closes either way.
            if (rebateInfo != null) {
                AccountNavigator.toRebateList();
                // Stores this order's pay time in settings as the rebate list's last pay time.
                SdkSettings.getDefaultInstance().setRebateListLastPayTime(String.valueOf(rebateInfo.getPayTime()));
            }

            dismiss();
            if (finishOnClose) {
                activity.finish();
            }
        } else if (v == bindPhoneButton) {
            // The phone is checked again at tap time: without one the bind page opens, otherwise
            // the user center opens.
            if (TextUtils.isEmpty(UserManager.getBindPhone())) {
                AccountNavigator.openBindPhone();
            } else {
                AccountNavigator.toUserCenter();
            }

            dismiss();
            if (finishOnClose) {
                activity.finish();
            }
        } else if (v == serviceButton) {
            // On failure, the service button leads to customer service and does not run the query
            // again.
            AccountNavigator.toCustomerService();
            dismiss();
            if (finishOnClose) {
                activity.finish();
            }
        } else if (v == detailLink) {
            // The detail link and the promo card open a target but leave the dialog open, unlike
            // the buttons above.
            jumpTo(JumpInfo.fromSource("充值完成弹窗"));
        } else if (v == promoLayout) {
            // 上报
            LogReporter.report(24);

            // 上传数数
            ThinkingEventTracker.trackPayGuide("完成支付后引流");

            JumpInfo jumpInfo = new JumpInfo();
            jumpInfo.setJumpType(97);
            jumpInfo.setSourceModule("sdk充值弹窗");
            jumpInfo.setSource("充值完成弹窗");
            jumpTo(jumpInfo);
        }
    }

    /**
     * The single place where taps in the dialog hand a JumpInfo to AccountNavigator.
     */
    public final void jumpTo(JumpInfo jumpInfo) {
        AccountNavigator.jump(jumpInfo);
    }
}
