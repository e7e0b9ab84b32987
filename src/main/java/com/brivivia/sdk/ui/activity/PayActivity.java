/*
 * Runs the checkout page for one order, which arrives in the "payinfo" extra, and lets the user
 * choose one of six pay types before the type is handed to PayUtil.startPay. onCreate binds the
 * views and reads the global config, then loads the order and asks PayPresenter for the init data.
 * The presenter answers through onInitSuccess or onInitFailed, and later through onRealPayLoaded
 * or onPayAmountError. Those callbacks store payAmount and subsidyAmount and then rerun
 * selectPayChannel and selectPayMethod. Every click branch and refresh reads the same shared
 * state: the check boxes, selectedPayType, the subsidy flags and the chosen coupon. For that
 * reason each method branch unchecks the other boxes. Pay and coupon results return through
 * onActivityResult, which drops the used coupon and reloads the init data.
 */
package com.brivivia.sdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.CouponState;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PayExtraInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.LoadingHelper;
import com.brivivia.sdk.common.helper.SdkModeHelper;
import com.brivivia.sdk.common.pay.utils.PayChannelUtil;
import com.brivivia.sdk.common.pay.utils.PayUtil;
import com.brivivia.sdk.common.statistic.LogReporter;
import com.brivivia.sdk.common.user.UserInfoManager;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.task.PayInfoResult;
import com.brivivia.sdk.data.remote.task.RealPayResult;
import com.brivivia.sdk.presenter.PayPresenter;
import com.brivivia.sdk.ui.dialog.AppDialog;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

/** 平台充值页 */
public class PayActivity extends BaseSideActivity<PayPresenter>
        implements PayPresenter.View, View.OnClickListener {

    // 是否正在前台
    public static boolean payActivityActive;

    public ScrollView scrollView;
    public LoadingHelper stateView;
    public ImageLoader imageLoader;

    public TextView titleText;
    public TextView accountText;
    public TextView userIdText;
    public TextView amountText;
    public TextView priceText;
    public LinearLayout remarkLayout;
    public TextView remarkText;
    public TextView couponText;
    public ImageView couponArrow;
    public LinearLayout expandButton;
    public LinearLayout expandedPanel;
    public ImageView payMethodIcon;
    public TextView payMethodName;
    public TextView benefitText;
    public TextView subsidyBalanceLabel;
    public TextView blackGoldBalanceText;
    public TextView ticketBalanceText;
    public TextView goldBalanceText;
    /**
     * Copied from OtherConfigInfo in applyConfig; only the value 1 shows the subsidy row and lets
     * type 36 be chosen, while getDefaultPayType also needs it before keeping a saved 36.
     */
    public int subsidyPaySwitch = 0;
    public LinearLayout subsidyLayout;
    public TextView subsidyTitle;
    public TextView subsidyDesc;
    public ImageView subsidyInfoIcon;
    public SwitchButton subsidySwitch;
    public LinearLayout subsidyCheckRow;
    public ImageView subsidyIcon;
    public TextView helperText;
    public TextView benefitBalanceText;
    /**
     * Default label used in subsidy error messages; applyConfig replaces it with a string resource
     * when subsidyPaySwitch is 1.
     */
    public String subsidyName = "福利币";
    public LinearLayout payActionLayout;
    public Button confirmButton;
    public Button cancelButton;
    public Button payButton;
    public ImageView cancelIcon;
    public ImageView channelIcon;
    public View alipayRow;
    public View wechatRow;
    public View goldRow;
    public View ticketRow;
    public LinearLayout blackGoldRow;
    public View unusedRow;
    public ImageView wechatIcon;
    public TextView wechatLabel;
    public ImageView alipayIcon;
    public TextView alipayLabel;
    public TextView alipayHint;
    public TextView alipayTag;
    public CheckBox alipayCheck;
    public CheckBox wechatCheck;
    public CheckBox goldCheck;
    public CheckBox ticketCheck;
    public CheckBox blackGoldCheck;
    public CheckBox subsidyCheck;

    /**
     * 1 while the subsidy switch is on, else 0; mirrored into payInfo with setIsUseSubsidy and
     * read by isPlatformCoinAllowed and selectPayChannel. It is forced back to 0 after pay result
     * 2 or 4 and when the server sends no subsidy name.
     */
    public int subsidyUse = 0;
    /**
     * 1 lets platform coins and coupons stack with the subsidy; any other value blocks them while
     * subsidyUse is 1.
     */
    public int subsidyOverlaySwitch = 0;
    public ProgressDialog loadingDialog;

    public PayInfo payInfo;

    /**
     * Set by applySubsidyInfo from the server's subsidy name and used as the prefix of the refusal
     * messages and of the coupon text in resetCoupon.
     */
    public String subsidyActivityName;
    public boolean hasCoupons;
    /**
     * Amount to pay as returned by the presenter in PayExtraInfo; it stays 0 until the first init
     * succeeds and drives the balance checks, the price text and the zero-amount and
     * cash-unsupported rules.
     */
    public double payAmount;
    /**
     * Subsidy-specific amount; getSubsidyPayAmount prefers it over payAmount when it is above 0.
     */
    public double subsidyAmount;
    public String remarkMessage;
    public int couponCount;
    /**
     * Coupon currently applied; its id is kept in payInfo as well, and both are cleared together
     * whenever the coupon is dropped.
     */
    public CouponInfo selectedCoupon;
    /**
     * First coupon of the server's list, chosen automatically by applyPendingCoupon.
     */
    public CouponInfo pendingCoupon;
    /**
     * Makes the automatic coupon choice happen once per page, so later init reloads after a pay
     * result do not pick the first coupon again.
     */
    public boolean pendingCouponApplied;
    /**
     * True only when the server's CouponState has useStatus 1; when false, refreshCouponView shows
     * couponDisabledReason and nothing else.
     */
    public boolean couponEnabled;
    public String couponDisabledReason;
    /**
     * True when PayUtil.startPay reports a started payment; while set, checkCanLeave blocks back
     * and close. A pay result with request code 16 clears it.
     */
    public boolean paying;

    /**
     * -1 means no in-page choice yet; otherwise it holds the last type chosen on this page, and
     * selectPayChannel writes its final choice back here.
     */
    public int selectedPayType = -1;

    /**
     * Recomputed by updatePayAmount from DensityUtil.isCashUnsupported for each new amount; while
     * true, the cash rows are hidden and cash clicks are refused.
     */
    public boolean cashUnsupported = false;

    /**
     * For the four coupon switches, 0 means coupons cannot be combined with that coin;
     * refreshCouponView drops the coupon when such a coin is checked.
     */
    public int ticketCouponSwitch = 0;
    public int subsidyCouponSwitch = 0;
    public int goldCouponSwitch = 0;
    public int blackGoldCouponSwitch = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before applyConfig touches the rows, and initFromIntent runs last
        // because it needs both the views and the config before it fires the first request.
        bindViews();
        createProgressDialog();
        applyConfig();
        initFromIntent();
    }

    @Override
    public int getLayoutId() {
        return ResIds.layout.sdk_activity_detail_sdkpay;
    }

    @Override
    public PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Reset here, so every closing path clears the flag: onExitConfirmed, the failure branch
        // of onActivityResult and the back key.
        payActivityActive = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while paying, so the pay result still returns to this page; else the
        // page closes and the game hears of the cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!checkCanLeave()) {
                return true;
            }
            NotifyDispatcher.notifyPayCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public final void createProgressDialog() {
        // The dialog cannot be cancelled by the user, so it stays up until onRealPayLoaded or
        // onPayAmountError dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    public final void bindViews() {
        imageLoader = new ImageLoader();

        scrollView = findViewById(ResIds.id.sdk_sv_root_view); // 滚动视图 ScrollView
        // Wraps the scroll view so the presenter callbacks can switch the page between loading,
        // failed and content states.
        stateView = new LoadingHelper(scrollView);

        titleText = findViewById(ResIds.id.sdk_tv_title); // 充值页标题
        titleText.setText(DensityUtil.toStyledText(getString(ResIds.string.sdk_game_gold_coin_name)));
        accountText = findViewById(ResIds.id.sdk_tv_account);
        userIdText = findViewById(ResIds.id.sdk_tv_user_id);
        amountText = findViewById(ResIds.id.sdk_tv_amount);// 充值总金额
        priceText = findViewById(ResIds.id.sdk_tv_price); // 实际支付金额
        remarkLayout = findViewById(ResIds.id.sdk_ll_remark_layout); // 游戏备注消息层
        remarkText = findViewById(ResIds.id.sdk_tv_remark); // 游戏备注消息
        couponText = findViewById(ResIds.id.sdk_tv_selected_coupon);// 选中的代金券
        couponArrow = findViewById(ResIds.id.sdk_iv_coupon_arrow);// 选中代金券后面的箭头
        expandButton = findViewById(ResIds.id.sdk_ll_expanded_view_btn);// 展开全部支付方式按钮
        expandedPanel = findViewById(ResIds.id.sdk_ll_pay_type_layout);// 支付方式列表
        payMethodIcon = findViewById(ResIds.id.sdk_iv_pay_type_icon);// 最近支付方式icon
        payMethodName = findViewById(ResIds.id.sdk_tv_pay_type_name);// 最近支付方式名称
        subsidyBalanceLabel = findViewById(ResIds.id.sdk_tv_subsidies_benefit_balance);
        blackGoldRow = findViewById(ResIds.id.sdk_ll_blackgold_row);
        blackGoldCheck = findViewById(ResIds.id.sdk_cb_check_blackgold);

        blackGoldBalanceText = findViewById(ResIds.id.sdk_tv_unused_balance);
        ticketBalanceText = findViewById(ResIds.id.sdk_tv_gold);
        goldBalanceText = findViewById(ResIds.id.sdk_tv_balance);

        payActionLayout = findViewById(ResIds.id.sdk_ll_pay_action_layout);
        cancelIcon = findViewById(ResIds.id.sdk_iv_cancel); // 取消充值按钮

        confirmButton = findViewById(ResIds.id.sdk_btn_positive);
        cancelButton = findViewById(ResIds.id.sdk_btn_negative);
        payButton = findViewById(ResIds.id.sdk_btn_pay); // 去支付 按钮

        channelIcon = findViewById(ResIds.id.sdk_iv_title_icon);

        alipayRow = findViewById(ResIds.id.sdk_rl_row_alipay); // 支付宝 view
        wechatRow = findViewById(ResIds.id.sdk_rl_row_wechat); // 微信 view
        goldRow = findViewById(ResIds.id.sdk_rl_row_gold); // 金币 view
        ticketRow = findViewById(ResIds.id.sdk_rl_row_ticket); // 点券 view
        unusedRow = findViewById(ResIds.id.sdk_ll_unused_row);

        wechatIcon = findViewById(ResIds.id.sdk_iv_row_wechat_icon); // 微信 icon
        wechatLabel = findViewById(ResIds.id.sdk_tv_row_wechat_label); // 微信 文字信息
        alipayIcon = findViewById(ResIds.id.sdk_iv_row_alipay_icon); // 支付宝 icon
        alipayLabel = findViewById(ResIds.id.sdk_tv_row_alipay_label); // 支付宝 文字信息
        alipayTag = findViewById(ResIds.id.tv_row_alipay_tag);
        alipayHint = findViewById(ResIds.id.tv_row_alipay_hint);
        alipayCheck = findViewById(ResIds.id.sdk_cb_check_alipay); // 支付宝选中 cb
        wechatCheck = findViewById(ResIds.id.sdk_cb_check_wechat); // 微信选中 cb
        goldCheck = findViewById(ResIds.id.sdk_cb_check_gold); // 金币选中 cb
        ticketCheck = findViewById(ResIds.id.sdk_cb_check_ticket);

        benefitText = findViewById(ResIds.id.sdk_tv_benefit);

        subsidyLayout = findViewById(ResIds.id.sdk_ll_subsides_layout);
        subsidyTitle = findViewById(ResIds.id.sdk_lab_subsides_title);
        subsidyDesc = findViewById(ResIds.id.sdk_lab_subsides_card_content);
        subsidyInfoIcon = findViewById(ResIds.id.sdk_iv_info_icon);
        subsidySwitch = findViewById(ResIds.id.sdk_tb_use_subsidy);
        // Starts the subsidy switch in its off position; applySubsidyInfo repeats this on each
        // init while subsidyUse is 0.
        subsidySwitch.setToggleOff(false);
        subsidyCheckRow = findViewById(ResIds.id.sdk_rl_row_subsides);
        subsidyIcon = findViewById(ResIds.id.sdk_iv_row_subsides_icon);
        helperText = findViewById(ResIds.id.sdk_tv_subsides_helper);
        benefitBalanceText = findViewById(ResIds.id.sdk_tv_subsides_balance);
        subsidyCheck = findViewById(ResIds.id.sdk_cb_check_subsides);

        // Every row and check box reports to this activity's onClick, which tells them apart by
        // identity; a row and its own check box lead into the same branch.
        couponText.setOnClickListener(this);
        couponArrow.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        alipayRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        goldRow.setOnClickListener(this);
        ticketRow.setOnClickListener(this);
        blackGoldRow.setOnClickListener(this);
        subsidyCheckRow.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);
        goldCheck.setOnClickListener(this);
        ticketCheck.setOnClickListener(this);
        blackGoldCheck.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        subsidyCheck.setOnClickListener(this);
    }

    public final void applyConfig() {
        // When a channel icon URL is configured it is loaded over the network, with the gold-coin
        // drawable as both placeholder and error image; otherwise that drawable is shown directly.
        ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        if (chlConfInfo != null && !TextUtils.isEmpty(chlConfInfo.getIconUrl())) {
            // 由本地占位图和网络图片地址显示图片
            imageLoader.displayImage(
                    channelIcon,
                    ResIds.drawable.sdk_icon_gold_coin,
                    ResIds.drawable.sdk_icon_gold_coin,
                    chlConfInfo.getIconUrl());
        } else {
            channelIcon.setImageResource(ResIds.drawable.sdk_icon_gold_coin);
        }

        // Without OtherConfigInfo, every switch keeps its default of 0, so the subsidy row keeps
        // its layout visibility but its clicks are refused, and coins never combine with coupons.
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (null != otherConfigInfo) {
            blackGoldCouponSwitch = otherConfigInfo.getHjCouponSwitch();
            goldCouponSwitch = otherConfigInfo.getJbCouponSwitch();
            subsidyCouponSwitch = otherConfigInfo.getFlbCouponSwitch();
            ticketCouponSwitch = otherConfigInfo.getDjCouponSwitch();
            subsidyOverlaySwitch = otherConfigInfo.getSubsidyOverlaySwitch();
            subsidyPaySwitch = otherConfigInfo.getFlbPaySwitch();
            // 是否启用subsidy支付
            if (subsidyPaySwitch != 1) {
                subsidyCheckRow.setVisibility(View.GONE);
                subsidyCheck.setChecked(false);
            } else {
                subsidyCheckRow.setVisibility(View.VISIBLE);
                subsidyName = getString(ResIds.string.sdk_pay_activity_benefit);
            }
        }

        // Each closed coin channel is hidden and unchecked for the same reason: the pay button
        // picks its type from the checked boxes.
        if (!PayChannelUtil.isGoldCoinOpen()) {
            goldRow.setVisibility(View.GONE);
            goldCheck.setChecked(false);
        } else {
            goldRow.setVisibility(View.VISIBLE);
        }

        if (!PayChannelUtil.isTicketOpen()) {
            ticketRow.setVisibility(View.GONE);
            ticketCheck.setChecked(false);
        } else {
            ticketRow.setVisibility(View.VISIBLE);
        }

        updatePayLimit();
    }

    public final void initFromIntent() {
        // The order is required; without it the page closes at once and reports a cancel through
        // onExitConfirmed.
        payInfo = getIntent().getParcelableExtra("payinfo");
        if (payInfo == null) {
            onExitConfirmed();
            return;
        }

        initCashPayRows();

        registerUserInfoReceiver();

        accountText.setText(DensityUtil.getAppName(this));
        userIdText.setText(UserInfoManager.getUserId());
        // Both the total and the price show the order amount in yuan until the presenter returns
        // the real amount.
        amountText.setText(payInfo.getMoneyYuan() + "元");
        priceText.setText(payInfo.getMoneyYuan() + "元");
        // Coupons stay disabled until the init data says how many are usable.
        couponText.setText(ResIds.string.sdk_pay_coupon_none);
        couponText.setEnabled(false);
        couponArrow.setVisibility(View.GONE);
        setCouponMargin(true);

        refreshBalances();

        // The amount -1.0 is not 0, so the zero-amount rule is skipped, and cashUnsupported is
        // still false, so the cash rule is skipped too; the first choice therefore comes from the
        // saved preference and the open channels. requestInit then fetches the real amount.
        selectPayChannel(false, -1.0);
        requestInit();
    }

    public final void initCashPayRows() {
        // 支付宝、微信的可用状态
        if (PayChannelUtil.isAlipayOpen()) {
            alipayIcon.setImageResource(ResIds.drawable.sdk_pay_alipay_icon);
            alipayLabel.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
            alipayCheck.setChecked(true);
            // The tag and hint appear only when the config carries non-empty alipay tips;
            // otherwise they keep their layout visibility.
            if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                    && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips())) {
                alipayTag.setVisibility(View.VISIBLE);
                alipayHint.setVisibility(View.VISIBLE);
                alipayHint.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
            }
        } else {
            alipayIcon.setImageResource(ResIds.drawable.sdk_pay_alipay_icon_disable);
            alipayLabel.setTextColor(getResources().getColor(ResIds.color.sdk_general_text_color_grey));
        }

        if (PayChannelUtil.isWechatOpen()) {
            wechatIcon.setImageResource(ResIds.drawable.sdk_pay_wechat_icon);
            wechatLabel.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
        } else {
            wechatIcon.setImageResource(ResIds.drawable.sdk_pay_wechat_icon_disable);
            wechatLabel.setTextColor(getResources().getColor(ResIds.color.sdk_general_text_color_grey));
        }
    }

    /** 监听用户信息变更，去更新余额 */
    public final void registerUserInfoReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDKActions.USER_INFO_CHANGED);
        // Each USER_INFO_CHANGED broadcast rereads the balances, so a balance that changed
        // elsewhere shows up without reloading the page.
        BroadcastUtil.registerMultiReceiver(
                new BaseBroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        super.onReceive(context, intent);
                        String action = intent.getAction();
                        if (SDKActions.USER_INFO_CHANGED.equals(action)) {
                            refreshBalances();
                        }
                    }
                },
                intentFilter);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        // couponText and couponArrow both open the coupon chooser with request code 32. They pass
        // the order money and the current coupon id so the chooser can mark it; the answer is
        // handled in onActivityResult. Nothing happens while hasCoupons is false.
        if (v == couponText) {
            if (hasCoupons) {
                Intent intent = new Intent(this, CouponChooseActivity.class);
                intent.putExtra("money", payInfo.getRealMoney());
                if (selectedCoupon != null) {
                    intent.putExtra("couponid", selectedCoupon.getCouponId());
                }
                startActivityForResult(intent, 32);
            }
        } else if (v == couponArrow) {
            if (hasCoupons) {
                Intent intent = new Intent(this, CouponChooseActivity.class);
                intent.putExtra("money", payInfo.getRealMoney());
                if (selectedCoupon != null) {
                    intent.putExtra("couponid", selectedCoupon.getCouponId());
                }
                startActivityForResult(intent, 32);
            }
        } else if (v == expandButton) {
            // One-way: the full list of methods opens and the expand button disappears, and
            // nothing here collapses them again.
            if (expandedPanel.getVisibility() == View.GONE) {
                expandedPanel.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
            }
        } else if (v == payButton || v == cancelButton) {
            // payButton and cancelButton share this branch, which starts a payment after at least
            // one box is confirmed checked.
            if (!alipayCheck.isChecked()
                    && !wechatCheck.isChecked()
                    && !goldCheck.isChecked()
                    && !ticketCheck.isChecked()
                    && !blackGoldCheck.isChecked()
                    && !subsidyCheck.isChecked()) {
                showError("请选择支付方式");
                return;
            }

            clearPayRestrictions();

            // While the subsidy blocks platform coins, a checked coin box stops the payment even
            // if the row was selected earlier.
            if (!isPlatformCoinAllowed()) {
                if (goldCheck.isChecked()
                        || ticketCheck.isChecked()
                        || blackGoldCheck.isChecked()
                        || subsidyCheck.isChecked()) {
                    showError(
                            subsidyActivityName + "活动不可使用福利币、金币、黑金进行支付");
                    return;
                }
            }

            // The type comes from the boxes in a fixed order: gold 34, ticket 39, blackGold 35,
            // wechat 33, subsidy 36, otherwise 32. For example, with only alipayCheck checked the
            // type stays 32.
            int payType = 32;
            if (goldCheck.isChecked()) {
                payType = 34;
            } else if (ticketCheck.isChecked()) {
                payType = 39;
            } else if (blackGoldCheck.isChecked()) {
                payType = 35;
            } else if (wechatCheck.isChecked()) {
                payType = 33;
            } else if (subsidyCheck.isChecked()) {
                payType = 36;
            }

            // 判断点券余额是否足够
            if (payType == 39) {
                // Coin balances are compared with payAmount rounded by DensityUtil.roundAmount.
                // For example, a payAmount of 6 against a ticket balance of 5 opens the recharge
                // tip dialog and stops the payment.
                double neededTicket = DensityUtil.roundAmount(payAmount);
                LogUtil.d("RECHARGE", "> dq=" + UserInfoManager.getTicket() + ",needY=" + neededTicket);
                if (UserInfoManager.getTicket() < neededTicket) {
                    showRechargeTipDialog(getString(ResIds.string.sdk_game_free_coin_name), 39);
                    return;
                }
            }

            // 判断金币余额是否足够
            if (payType == 34) {
                double neededGold = DensityUtil.roundAmount(payAmount);
                LogUtil.d("RECHARGE", "> jb=" + UserInfoManager.getGoldCoin() + ",needY=" + neededGold);
                if (UserInfoManager.getGoldCoin() < neededGold) {
                    showRechargeTipDialog(DensityUtil.getResString(ResIds.string.sdk_game_gold_coin_name), 34);
                    return;
                }
            }
            // 判断subsidy余额是否足够
            if (payType == 36) {
                // The subsidy check uses getSubsidyPayAmount, so a positive subsidyAmount replaces
                // payAmount as the amount needed.
                double neededSubsidy = DensityUtil.roundAmount(getSubsidyPayAmount());
                LogUtil.d("RECHARGE", "> flb=" + UserInfoManager.getWelfareCoin() + ",needY=" + neededSubsidy);
                if (UserInfoManager.getWelfareCoin() < neededSubsidy) {
                    showError("您当前的" + subsidyName + "不足，无法进行支付");
                    return;
                }
            }
            // 判断黑金余额是否足够
            if (payType == 35) {
                double neededBlackGold = DensityUtil.roundAmount(payAmount);
                LogUtil.d("RECHARGE", "> hj=" + UserInfoManager.getBlackGold()
                        + ",needY=" + neededBlackGold);
                if (UserInfoManager.getBlackGold() < neededBlackGold) {
                    showError("您当前的" + getString(ResIds.string.sdk_black_gold_coin_name) + "不足，无法进行支付");
                    return;
                }

            }
            // Saved as the preference that getDefaultPayType reads the next time the page picks a
            // channel.
            SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            // paying is true only when startPay reports that a payment started, and it blocks
            // leaving until a result returns.
            paying = PayUtil.startPay(this, payType, 1, payInfo);
        } else if (v == cancelIcon) {
            // Leaving is refused while paying. Otherwise a confirm dialog opens whose left button
            // exits with a cancel notice; the right button is only given text.
            if (!checkCanLeave()) {
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "您是否要取消此次充值？");
            confirmDialog.setMessageGravity(Gravity.CENTER);
            confirmDialog.setLeftButton(
                    "确认离开",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onExitConfirmed();
                        }
                    });
            confirmDialog.setRightText("继续充值");
            confirmDialog.show();
        } else if (v == alipayRow || v == alipayCheck) {
            // Refusals uncheck the box because a direct click on a CheckBox has already toggled it
            // before onClick runs.
            if (!PayChannelUtil.isAlipayOpen()) {
                showError("支付宝支付暂未开通，请使用其它支付方式");
                alipayCheck.setChecked(false);
                return;
            }
            if (cashUnsupported) {
                showError("当前金额不支持现金支付，请使用平台币支付");
                alipayCheck.setChecked(false);
                return;
            }
            // A row click has to toggle the box itself; a click on the box was toggled by the
            // framework.
            if (v == alipayRow) {
                alipayCheck.setChecked(!alipayCheck.isChecked());
            }
            // A nonzero amount swaps the single pay button for the confirm layout that cash types
            // use.
            refreshPayButtons(payAmount);
            wechatCheck.setChecked(false);
            goldCheck.setChecked(false);
            ticketCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            subsidyCheck.setChecked(false);
            selectedPayType = 32;
            clearPayRestrictions();
            // While the subsidy blocks platform coins, the coupon text set by resetCoupon is left
            // as it is.
            if (isPlatformCoinAllowed()) {
                refreshCouponView();
            }
            refreshPriceText();
        } else if (v == wechatRow || v == wechatCheck) {
            if (!PayChannelUtil.isWechatOpen()) {
                showError("微信支付暂未开通，请使用其它支付方式");
                wechatCheck.setChecked(false);
                return;
            }
            if (cashUnsupported) {
                showError("当前金额不支持现金支付，请使用平台币支付");
                wechatCheck.setChecked(false);
                return;
            }
            if (v == wechatRow) {
                wechatCheck.setChecked(!wechatCheck.isChecked());
            }
            refreshPayButtons(payAmount);
            alipayCheck.setChecked(false);
            goldCheck.setChecked(false);
            ticketCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            subsidyCheck.setChecked(false);
            selectedPayType = 33;
            clearPayRestrictions();
            if (isPlatformCoinAllowed()) {
                refreshCouponView();
            }
            refreshPriceText();
        } else if (v == goldRow || v == goldCheck) {
            // Gold is refused when its channel is closed or when the subsidy blocks platform
            // coins; either way the box is unchecked again.
            clearPayRestrictions();
            if (!PayChannelUtil.isGoldCoinOpen()) {
                showError("该游戏暂不支持" + DensityUtil.getResString(ResIds.string.sdk_game_gold_coin_name)
                        + "支付，请使用其它支付方式");
                goldCheck.setChecked(false);
                return;
            }
            if (!isPlatformCoinAllowed()) {
                goldCheck.setChecked(false);
                showError(subsidyActivityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == goldRow) {
                goldCheck.setChecked(!goldCheck.isChecked());
            }
            // Coin methods always pay through the single pay button, whatever the amount.
            payButton.setVisibility(View.VISIBLE);
            payActionLayout.setVisibility(View.GONE);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            ticketCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            subsidyCheck.setChecked(false);
            selectedPayType = 34;
            refreshCouponView();
            refreshPriceText();
        } else if (v == ticketRow || v == ticketCheck) {
            clearPayRestrictions();
            if (!PayChannelUtil.isTicketOpen()) {
                showError("该游戏暂不支持" + DensityUtil.getResString(ResIds.string.sdk_game_free_coin_name)
                        + "支付，请使用其它支付方式");
                ticketCheck.setChecked(false);
                return;
            }
            if (!isPlatformCoinAllowed()) {
                ticketCheck.setChecked(false);
                showError(subsidyActivityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == ticketRow) {
                ticketCheck.setChecked(!ticketCheck.isChecked());
            }
            payButton.setVisibility(View.VISIBLE);
            payActionLayout.setVisibility(View.GONE);
            goldCheck.setChecked(false);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            subsidyCheck.setChecked(false);
            selectedPayType = 39;
            refreshCouponView();
            refreshPriceText();
        } else if (v == blackGoldRow || v == blackGoldCheck) {
            clearPayRestrictions();
            if (!isPlatformCoinAllowed()) {
                blackGoldCheck.setChecked(false);
                showError(subsidyActivityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == blackGoldRow) {
                blackGoldCheck.setChecked(!blackGoldCheck.isChecked());
            }
            payButton.setVisibility(View.VISIBLE);
            payActionLayout.setVisibility(View.GONE);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            ticketCheck.setChecked(false);
            goldCheck.setChecked(false);
            subsidyCheck.setChecked(false);
            selectedPayType = 35;
            refreshCouponView();
            refreshPriceText();
        } else if (v == subsidyCheck || v == subsidyCheckRow) {
            clearPayRestrictions();
            // subsidyPaySwitch is checked again here because the row stays visible when the config
            // never loaded.
            if (subsidyPaySwitch != 1) {
                showError("该游戏暂不支持" + subsidyName + "支付，请使用其它支付方式");
                subsidyCheck.setChecked(false);
                return;
            }
            if (!isPlatformCoinAllowed()) {
                subsidyCheck.setChecked(false);
                showError(subsidyActivityName + "活动不可使用" + subsidyName + "进行支付");
                return;
            }
            if (v == subsidyCheckRow) {
                // Guards the toggle before flipping the subsidy box for a row click.
                if (subsidyCheck != null) {
                    subsidyCheck.setChecked(!subsidyCheck.isChecked());
                }
            }
            payButton.setVisibility(View.VISIBLE);
            payActionLayout.setVisibility(View.GONE);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            goldCheck.setChecked(false);
            ticketCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            selectedPayType = 36;
            refreshCouponView();
            refreshPriceText();
        } else if (v == confirmButton) {
            // The confirm button pays cash only, with types 37 and 38 rather than 32 and 33.
            // selectedPayType is still stored as 32 or 33 so the channel view stays consistent.
            if (cashUnsupported) {
                showError("当前金额不支持现金支付，请使用平台币支付");
                return;
            }
            if (!alipayCheck.isChecked() && !wechatCheck.isChecked()) {
                showError("请选择支付方式");
                return;
            }
            int payType = -1;
            if (alipayCheck.isChecked()) {
                payType = 37;
                selectedPayType = 32;
            } else if (wechatCheck.isChecked()) {
                payType = 38;
                selectedPayType = 33;
            }
            // The preference is saved as 37 or 38; getDefaultPayType maps these back to 32 and 33.
            SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            paying = PayUtil.startPay(this, payType, 1, payInfo);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public final void updatePayLimit() {
    }

    ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onInitFailed() {
        // On failure the coupon UI returns to its "none" state, and the retry action of the failed
        // view sends the init request again.
        hasCoupons = false;
        couponText.setText(ResIds.string.sdk_pay_coupon_none);
        couponText.setEnabled(false);
        couponArrow.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
        setCouponMargin(true);
        stateView.showFailed(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestInit();
                    }
                });
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onInitSuccess(PayInfoResult result) {
        // When the server sends no extra info, the previous amounts and remark are kept.
        PayExtraInfo extra = result.getPayExtra();
        if (extra != null) {
            payAmount = extra.getPayMoney();
            subsidyAmount = extra.getSubsidyMoney();
            remarkMessage = extra.getRemark();
        }
        // Order matters here. applyCouponInfo may auto-select a coupon and request a new amount,
        // and refreshRemark refreshes the coin rows and the price. refreshCouponView then applies
        // the coupon-switch rule, and applySubsidyInfo may turn the subsidy back on. Only then
        // does updatePayAmount choose the channel.
        applyCouponInfo(result.getCouponState());
        refreshBalances();
        refreshRemark();
        refreshCouponView();
        applySubsidyInfo(extra);
        updatePayAmount(false, payAmount);
        stateView.showContent();
    }

    public final void setCouponMargin(boolean value) {
        // true gives the coupon text a 12dp end margin; false removes it for the "N usable
        // coupons" text.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) couponText.getLayoutParams();
        if (value) {
            layoutParams.setMarginEnd(DensityUtil.dp2px(12.0f));
        } else {
            layoutParams.setMarginEnd(0);
        }
        couponText.setLayoutParams(layoutParams);
    }

    public final void refreshCouponView() {
        // The text has three states: disabled with the server's reason, coupons available (either
        // the chosen one or a count), or none.
        if (!couponEnabled) {
            couponText.setEnabled(false);
            couponArrow.setEnabled(false);
            couponText.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
            couponText.setText(couponDisabledReason);
            return;
        }
        if (hasCoupons) {
            couponText.setEnabled(true);
            couponArrow.setEnabled(true);
            couponArrow.setVisibility(View.VISIBLE);
            if (selectedCoupon != null) {
                couponText.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_red));
                // Coupons of type 11 show their own name. Others show threshold and discount, for
                // example full money 100 and reduce money 10 give "满100减10代金券".
                if (!TextUtils.isEmpty(selectedCoupon.getCouponType())
                        && Integer.parseInt(selectedCoupon.getCouponType()) == 11) {
                    couponText.setText(selectedCoupon.getCouponName());
                } else {
                    couponText.setText(
                            "满"
                                    + selectedCoupon.getFullMoney()
                                    + "减"
                                    + selectedCoupon.getReduceMoney()
                                    + "代金券");
                }
            } else {
                setCouponMargin(false);
                couponText.setTextColor(
                        getResources().getColor(ResIds.color.sdk_common_text_color_grey));
                // With no coupon chosen, the number of usable coupons is shown with the count in
                // red.
                couponText.setText(
                        Html.fromHtml(
                                "有 <font color='"
                                        + getResources().getColor(ResIds.color.sdk_common_text_color_red)
                                        + "'>"
                                        + couponCount
                                        + "</font> 张可用代金券"));
            }
        } else {
            couponText.setEnabled(false);
            couponArrow.setEnabled(false);
            couponText.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
            couponText.setText(ResIds.string.sdk_pay_coupon_none);
        }
        // A checked coin whose coupon switch is 0 drops the coupon. For example, with
        // goldCouponSwitch 0 and gold checked, clearCouponForPlatformCoin runs and asks for a new
        // amount without the coupon.
        if ((goldCouponSwitch == 0 && goldCheck.isChecked())
                || (ticketCouponSwitch == 0 && ticketCheck.isChecked())
                || (subsidyCouponSwitch == 0 && subsidyCheck.isChecked())
                || (blackGoldCouponSwitch == 0 && blackGoldCheck.isChecked())) {
            clearCouponForPlatformCoin();
        }
    }

    public final void onAmountUpdated(double amount) {
    }

    public final void refreshRemarkLayout(boolean hasRemark) {
    }

    public final void showCashPayLayout() {
        payButton.setVisibility(View.GONE);
        payActionLayout.setVisibility(View.VISIBLE);
    }

    public final void refreshPriceText() {
        // The subsidy price uses getSubsidyPayAmount with a 福利币 unit. Other types use payAmount
        // with a unit taken from the checked box, falling back to 元 for cash.
        if (subsidyCheck.isChecked()) {
            priceText.setText(DensityUtil.formatMoney(getSubsidyPayAmount()) + "福利币");
        } else {
            String unit = "元";
            if (goldCheck.isChecked()) {
                unit = "金币";
            } else if (ticketCheck.isChecked()) {
                unit = "点券";
            } else if (blackGoldCheck.isChecked()) {
                unit = "黑金";
            }
            priceText.setText(DensityUtil.formatMoney(payAmount) + unit);
        }
    }

    public final void showDuplicateOrderDialog() {
        // Shown for pay result 5; its only button closes the page with a cancel notice.
        AppDialog dialog = new AppDialog(this);
        TextView contentView = new TextView(this);
        contentView.setText("重复订单，请重新在游戏内下单");
        contentView.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey_deep));
        contentView.setGravity(Gravity.CENTER);
        dialog.setCustomView(contentView);
        dialog.setButton(
                "关闭",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExitConfirmed();
                    }
                });
        dialog.show();
    }

    public final void refreshBalances() {
        // Balance text comes from UserInfoManager; the blackGold row also shows or hides itself
        // according to the balance.
        goldBalanceText.setText("(余额：" + UserInfoManager.getGoldCoinText() + ")");
        benefitBalanceText.setText("(余额：" + UserInfoManager.getWelfareCoinText() + ")");
        ticketBalanceText.setText("(余额：" + UserInfoManager.getTicketText() + ")");
        refreshBlackGoldRow();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public final void onExitConfirmed() {
        // The game is told of the cancel before the page closes.
        NotifyDispatcher.notifyPayCancel();
        finish();
    }

    /**
     * The recharge button navigates only for types 34 and 39, the only values passed here; any
     * other type would just dismiss the dialog.
     */
    public final void showRechargeTipDialog(String coinName, final int payType) {
        String contentText = "哎呀，" + coinName + "不够了！快充值去，充完回来继续支付哦～";
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, contentText);
        confirmDialog.setDialogTitle("温馨提示");
        confirmDialog.setLeftButton(
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.setRightButton(
                "充值",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payType == 34) {
                            AccountNavigator.goGoldRecharge();
                        } else if (payType == 39) {
                            AccountNavigator.goTicketRecharge();
                        }
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    /** 请求实付金额 */
    public final void requestPayAmount(boolean couponSelect) {
        LogUtil.d("RECHARGE", "==do 206 request");
        // The request reads the money, the coupon id and the subsidy flag from payInfo, so callers
        // must update payInfo first. The answer comes back through onRealPayLoaded or
        // onPayAmountError.
        if (mPresenter != null) {
            mPresenter.requestRealPay(
                    couponSelect,
                    payInfo.getRealMoney(),
                    payInfo.getCoupon(),
                    payInfo.getIsUseSubsidy());
        }
    }

    public final void requestInit() {
        LogUtil.d("RECHARGE", "==do init request");
        if (mPresenter != null) {
            // Uses the current user id and token with the order money; the answer comes back
            // through onInitSuccess or onInitFailed.
            mPresenter.requestInit(
                    UserInfoManager.getUserId(), UserInfoManager.getToken(), payInfo.getRealMoney());
        }
    }

    @Override
    public void onRealPayLoaded(boolean couponSelect, RealPayResult result) {
        // Unlike onInitSuccess, this reload does not reapply coupon or subsidy info. couponSelect
        // is passed on so that selectPayChannel shows its fallback messages only after a coupon
        // change.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        PayExtraInfo extra = result.getPayExtra();
        if (extra != null) {
            payAmount = extra.getPayMoney();
            remarkMessage = extra.getRemark();
            subsidyAmount = extra.getSubsidyMoney();
        }
        refreshRemark();
        updatePayAmount(couponSelect, payAmount);
    }

    /** activity 返回回调 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回码为成功码
        if (resultCode == RESULT_OK) {
            // 支付结果返回
            if (requestCode == 16) {
                // 充值结果消息
                int payResult = data.getIntExtra("pay_result", -1);
                // 充值消息
                String payMsg = data.getStringExtra("pay_msg");
                String outOrderId = data.getStringExtra("pay_outorderid");
                // 获取支付方式
                int payTypeValue = data.getIntExtra("pay_type", -1);
                // pay_result 1 shows the success dialog and the page stays open.
                if (payResult == 1) {
                    // 成功情况下弹出充值结果dialog
                    new RechargeResultDialog(this, outOrderId, 1).show();
                } else if (payResult == 2) {
                    // For result 2, some pay_type values end the page with a failure notice and a
                    // toast, while others show the message and let the user retry.
                    reportPayResult(payTypeValue, false);
                    if (payTypeValue == 90000
                            || payTypeValue == 90001
                            || payTypeValue == 501
                            || payTypeValue == 505
                            || payTypeValue == 504
                            || payTypeValue == 205
                            || payTypeValue == 201
                            || payTypeValue == 202) {
                        NotifyDispatcher.notifyPayFailed("支付取消或失败");
                        ToastUtil.show(payMsg);
                        finish();
                        return;
                    } else {
                        if (!TextUtils.isEmpty(payMsg)) {
                            showError(payMsg);
                        }
                    }
                } else if (payResult == 3) {
                    // Result 3 counts as a user cancel, both on screen and in the report.
                    showError("已取消支付");
                    reportPayResult(payTypeValue, true);
                } else if (payResult == 4) {
                } else if (payResult == 5) {
                    showDuplicateOrderDialog();
                }
                // After any pay result the payment is over, and the used coupon is dropped from
                // the page and from payInfo. Results 2 and 4 also switch off the subsidy, and the
                // init request then reloads amounts and coupons.
                paying = false;
                if (selectedCoupon != null) {
                    selectedCoupon = null;
                    payInfo.setCoupon("");
                }
                if (payResult == 2 || payResult == 4) {
                    subsidyUse = 0;
                    payInfo.setIsUseSubsidy(subsidyUse);
                }
                requestInit();
            }
            // 代金券页面返回
            else if (requestCode == 32) {
                // A null coupon means the user chose none, so payInfo's coupon is cleared. The
                // amount request passes couponSelect true, so channel fallbacks may explain
                // themselves.
                selectedCoupon = data.getParcelableExtra("couponinfo");
                if (selectedCoupon == null) {
                    payInfo.setCoupon("");
                } else {
                    payInfo.setCoupon(selectedCoupon.getCouponId());
                }
                refreshCouponView();
                requestPayAmount(true);
            }
        }
    }

    public final void reportPayResult(int type, boolean isCancel) {
        // Two groups of type codes map to the report pairs 3/4 and 7/8, where the first of each
        // pair is used for a cancel. For example, type 202 that failed reports 8, and codes in
        // neither group are not reported.
        switch (type) {
            case 2:
            case 7:
            case 9:
            case 12:
            case 101:
            case 201:
            case 205:
            case 502:
            case 504:
                LogReporter.report(isCancel ? 3 : 4);
                break;

            case 3:
            case 8:
            case 13:
            case 16:
            case 20:
            case 103:
            case 202:
            case 503:
            case 505:
                LogReporter.report(isCancel ? 7 : 8);
                break;
            default:
                break;
        }
    }

    public final void updatePayAmount(boolean couponSelect, double amount) {
        // The cash rows are hidden for amounts that DensityUtil rejects for cash, and channel
        // selection then reruns with the new amount.
        cashUnsupported = DensityUtil.isCashUnsupported(amount);
        onAmountUpdated(amount);
        if (cashUnsupported) {
            alipayRow.setVisibility(View.GONE);
            wechatRow.setVisibility(View.GONE);
        } else {
            alipayRow.setVisibility(View.VISIBLE);
            wechatRow.setVisibility(View.VISIBLE);
        }
        selectPayChannel(couponSelect, amount);
    }

    /**
     * Picks the channel to show, in this order: the saved preference, then the in-page choice,
     * then the zero-amount override, then the subsidy override, then the cash-unsupported
     * override. A later rule wins over an earlier one. The final type is stored back in
     * selectedPayType so the next refresh keeps it.
     */
    public final void selectPayChannel(boolean couponSelect, double amount) {
        // May return 0 when the preference is unusable and both cash channels are closed; no later
        // rule changes 0 unless the amount is 0 or the subsidy blocks coins.
        int payType = getDefaultPayType();

        // A choice the user made on this page (selectedPayType above -1) beats the saved
        // preference. It starts at -1, so the first pass uses getDefaultPayType.
        if (selectedPayType > -1 && selectedPayType != payType) {
            payType = selectedPayType;
        }

        // 金额为0时不支持平台币，改用现金支付
        if (amount == 0
                && (payType == 34
                || payType == 39
                || payType == 35
                || payType == 36)) {
            if (couponSelect) {
                showError("当前金额不支持平台币支付，请使用现金支付");
            }
            payType = PayChannelUtil.isAlipayOpen() ? 32 : 33;
        }
        // 使用补贴但不可叠加平台币时，改用现金支付
        if (subsidyUse == 1) {
            // The subsidy rule leaves payType unchanged when neither cash channel is open.
            if (!isPlatformCoinAllowed()) {
                if (PayChannelUtil.isAlipayOpen()) {
                    payType = 32;
                } else if (PayChannelUtil.isWechatOpen()) {
                    payType = 33;
                }
            }
        }
        // 当前金额不支持现金时，改用平台币支付
        if (cashUnsupported && (payType == 32 || payType == 33)) {
            if (couponSelect) {
                showError("当前金额不支持现金支付，请使用平台币支付");
            }
            payType = PayChannelUtil.isTicketOpen() ? 39 : 34;
        }

        selectedPayType = payType;
        updatePayMethodView(payType);
        selectPayMethod(payType, amount);
    }

    @Override
    public void onPayAmountError() {
        // Without a subsidy, a retry dialog appears whose right button reloads the init data; its
        // left button is only given text. With the subsidy on, the page reloads without asking.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // 使用补贴时直接重新初始化
        if (subsidyUse == 1) {
            requestInit();
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "获取实付金额失败，是否重试？");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setLeftText("算了");
        confirmDialog.setRightButton(
                "重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestInit();
                    }
                });
        confirmDialog.show();
    }

    public final void onSubsidyToggled(boolean on) {
        // payInfo is updated before requestPayAmount because the request reads the subsidy flag
        // from it.
        subsidyUse = on ? 1 : 0;
        payInfo.setIsUseSubsidy(on ? 1 : 0);
        boolean enabled = isPlatformCoinAllowed();
        LogUtil.d(
                "RECHARGE",
                "subsidyStateChange，use：" + subsidyUse + "，enable：" + enabled);
        if (enabled) {
            LogUtil.d("RECHARGE", "==enable coupon");
            // When stacking is blocked, resetCoupon drops the coupon and moves any coin selection
            // to cash before the new amount is requested.
            refreshCouponView();
        } else {
            LogUtil.d("RECHARGE", "==disable coupon");
            resetCoupon();
        }
        requestPayAmount(false);
    }

    public final void resetCoupon() {
        selectedCoupon = null;
        payInfo.setCoupon("");
        setCouponMargin(true);
        couponText.setEnabled(false);
        couponArrow.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
        // The server's reason is preferred when coupons are disabled; otherwise the text says the
        // subsidy activity excludes coupons.
        if (!couponEnabled && !TextUtils.isEmpty(couponDisabledReason)) {
            couponText.setText(couponDisabledReason);
        } else {
            couponText.setText(subsidyActivityName + "不可用代金券");
        }
        // A checked coin box moves the selection to alipay, or to wechat when alipay is closed,
        // and the confirm layout is shown. selectedPayType is not changed here; the subsidy rule
        // in selectPayChannel moves it to cash on the next amount load.
        if (ticketCheck.isChecked()
                || goldCheck.isChecked()
                || blackGoldCheck.isChecked()
                || subsidyCheck.isChecked()) {
            if (PayChannelUtil.isAlipayOpen()) {
                alipayCheck.setChecked(true);
            } else {
                wechatCheck.setChecked(true);
            }
            payButton.setVisibility(View.GONE);
            payActionLayout.setVisibility(View.VISIBLE);
            ticketCheck.setChecked(false);
            goldCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            subsidyCheck.setChecked(false);
        }
    }

    /**
     * Platform-coin methods and coupons are allowed unless the subsidy is switched on and stacking
     * is off. With subsidyUse 1 and subsidyOverlaySwitch 0 this returns false; any other combination
     * returns true. Many click paths and the channel choice depend on it.
     */
    public final boolean isPlatformCoinAllowed() {
        return subsidyUse != 1 || subsidyOverlaySwitch == 1;
    }

    public final double getSubsidyPayAmount() {
        // For example, subsidyAmount 0 with payAmount 6 gives 6, while subsidyAmount 4 gives 4.
        return subsidyAmount > 0 ? subsidyAmount : payAmount;
    }

    public final void clearCouponForPlatformCoin() {
        // A toast appears only if a coupon was actually chosen, and names the coin that excludes
        // it.
        if (selectedCoupon != null) {
            if (goldCheck.isChecked()) {
                showToast(ResIds.string.sdk_pay_coupon_reset_gold);
            } else if (ticketCheck.isChecked()) {
                showToast(ResIds.string.sdk_invalid_coupon_for_ticket);
            } else if (subsidyCheck.isChecked()) {
                showToast(ResIds.string.sdk_pay_coupon_reset_subsides);
            } else if (blackGoldCheck.isChecked()) {
                showToast(ResIds.string.sdk_pay_coupon_reset_blackgold);
            }
        }
        selectedCoupon = null;
        payInfo.setCoupon("");
        couponText.setEnabled(false);
        couponArrow.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ResIds.color.sdk_common_text_color_grey));
        // When coupons exist, the text says they do not apply to the checked coin; with none, it
        // shows the plain "none" text.
        if (goldCheck.isChecked()) {
            couponText.setText(
                    couponCount > 0
                            ? DensityUtil.toStyledText(getString(ResIds.string.sdk_invalid_coupon_for_gold))
                            : getString(ResIds.string.sdk_pay_coupon_none));
        } else if (subsidyCheck.isChecked()) {
            couponText.setText(
                    getString(
                            couponCount > 0
                                    ? ResIds.string.sdk_invalid_coupon_for_subsides
                                    : ResIds.string.sdk_pay_coupon_none));
        } else if (ticketCheck.isChecked()) {
            couponText.setText(
                    getString(
                            couponCount > 0
                                    ? ResIds.string.sdk_invalid_coupon_for_ticket
                                    : ResIds.string.sdk_pay_coupon_none));
        } else if (blackGoldCheck.isChecked()) {
            couponText.setText(
                    getString(
                            couponCount > 0
                                    ? ResIds.string.sdk_invalid_coupon_for_blackgold
                                    : ResIds.string.sdk_pay_coupon_none));
        }

        // onRealPayLoaded does not call refreshCouponView, so this new amount request does not
        // lead back here.
        requestPayAmount(false);
    }

    public final void showPayButton() {
        payButton.setVisibility(View.VISIBLE);
        payActionLayout.setVisibility(View.GONE);
    }

    public final void clearPayRestrictions() {
    }

    /**
     * Leaving while a payment is in progress is refused. The cancel notice is sent only once the
     * page really closes.
     */
    public final boolean checkCanLeave() {
        if (paying) {
            showError("正在支付中，请稍候...");
            return false;
        }
        return true;
    }

    public final int getDefaultPayType() {
        // A saved coin type is kept only when its channel is open and its balance is above 0.
        // Saved 37 and 38 map to 32 and 33.
        int preferred = SdkSettings.getDefaultInstance().getPayTypeWhenClickPayNow();
        int payType = 0;
        switch (preferred) {
            case 32:
            case 37:
                if (PayChannelUtil.isAlipayOpen()) payType = 32;
                break;
            case 33:
            case 38:
                if (PayChannelUtil.isWechatOpen()) payType = 33;
                break;
            case 34:
                if (PayChannelUtil.isGoldCoinOpen() && UserInfoManager.getGoldCoin() > 0)
                    payType = 34;
                break;
            case 35:
                if (UserInfoManager.getBlackGold() > 0)
                    payType = 35;
                break;
            case 36:
                if (subsidyPaySwitch == 1 && UserInfoManager.getWelfareCoin() > 0)
                    payType = 36;
                break;
            case 39:
                if (PayChannelUtil.isTicketOpen() && UserInfoManager.getTicket() > 0)
                    payType = 39;
                break;
            default:
                break;
        }
        // The fallback tries alipay and then wechat, and saves the choice. For example, a saved 34
        // with a gold balance of 0 gives 0, and with alipay open it returns and saves 32. With
        // both cash channels closed it returns 0, which updatePayMethodView ignores and which
        // leaves every box unchecked.
        if (payType == 0) {
            if (PayChannelUtil.isAlipayOpen()) {
                SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(32);
                return 32;
            }
            if (PayChannelUtil.isWechatOpen()) {
                SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(33);
                return 33;
            }
        }
        return payType;
    }

    public final void applyCouponInfo(CouponState state) {
        // A null state leaves the previous coupon values in place.
        if (null != state) {
            couponCount = state.getCouponCount();
            couponEnabled = state.getUseStatus() == 1;
            couponDisabledReason =
                    TextUtils.isEmpty(state.getTips()) ? "不支持代金券支付" : state.getTips();
            hasCoupons = couponCount > 0;
            // The first coupon of the list is picked automatically, but only while coupons are
            // enabled and the list is non-empty.
            if (couponEnabled
                    && hasCoupons
                    && state.getCouponList() != null
                    && state.getCouponList().size() > 0) {
                pendingCoupon = state.getCouponList().get(0);
                applyPendingCoupon();
            }
        }
    }

    public final void applyPendingCoupon() {
        // Runs once per page. It stores the coupon id in payInfo before asking for the reduced
        // amount, without the couponSelect messages.
        if (!pendingCouponApplied) {
            selectedCoupon = pendingCoupon;
            pendingCouponApplied = true;
            payInfo.setCoupon(selectedCoupon.getCouponId());
            requestPayAmount(false);
        }
    }

    public final void refreshRemark() {
        // Runs after every amount load, so it also refreshes the coin rows and the price text.
        boolean hasRemark = !TextUtils.isEmpty(remarkMessage);
        if (hasRemark) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(remarkMessage);
        } else {
            remarkLayout.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
        }
        refreshPlatformCoinRows();
        refreshPriceText();
        refreshRemarkLayout(hasRemark);
    }

    public final void applySubsidyInfo(PayExtraInfo extra) {
        // With no subsidy name from the server, the subsidy block is hidden and the subsidy is
        // forced off, both on the page and in payInfo.
        String activityName = null;
        String subsidyDescText;
        String subsidyTipsText;
        if (extra != null) {
            activityName = extra.getSubsidyName();
            subsidyDescText = extra.getSubsidyDesc();
            subsidyTipsText = extra.getSubsidyTips();
        } else {
            subsidyTipsText = null;
            subsidyDescText = null;
        }
        if (TextUtils.isEmpty(activityName)) {
            subsidyLayout.setVisibility(View.GONE);
            subsidyUse = 0;
            payInfo.setIsUseSubsidy(0);
            return;
        }
        // A subsidy that is still on after a reload is reapplied through onSubsidyToggled(true),
        // which requests the amount again; onRealPayLoaded does not come back here, so this does
        // not loop.
        if (subsidyUse == 0) {
            subsidySwitch.setToggleOff(false);
        } else {
            onSubsidyToggled(true);
        }

        subsidyActivityName = activityName;
        subsidyLayout.setVisibility(View.VISIBLE);
        subsidyTitle.setText(activityName);
        subsidyDesc.setText(subsidyDescText);

        // The tips dialog is offered only outside simple mode.
        if (SdkModeHelper.isSimpleMode()) {
            subsidyInfoIcon.setVisibility(View.GONE);
        } else {
            subsidyInfoIcon.setVisibility(View.VISIBLE);
            subsidyInfoIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog dialog =
                                    new ConfirmDialog(PayActivity.this, subsidyTipsText);
                            dialog.setDialogTitle("温馨提示");
                            dialog.setLeftText("知道了");
                            dialog.show();
                        }
                    });
        }

        // Each toggle updates subsidyUse and payInfo, then fetches a new amount.
        subsidySwitch.setOnToggleChanged(
                new SwitchButton.OnToggleChangedListener() {
                    @Override
                    public void onToggle(View view, boolean on) {
                        onSubsidyToggled(on);
                    }
                });
    }

    public final void refreshPlatformCoinRows() {
        // While platform coins are blocked, their rows are disabled and dimmed to 0.3 alpha and
        // their boxes are hidden; disabled rows deliver no clicks.
        boolean enabled = isPlatformCoinAllowed();

        clearPayRestrictions();

        ticketRow.setEnabled(enabled);
        ticketRow.setAlpha(enabled ? 1f : 0.3f);
        ticketCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);

        goldRow.setEnabled(enabled);
        goldRow.setAlpha(enabled ? 1f : 0.3f);
        goldCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);

        subsidyCheckRow.setEnabled(enabled);
        subsidyCheckRow.setAlpha(enabled ? 1f : 0.3f);
        subsidyCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);

        blackGoldRow.setEnabled(enabled);
        blackGoldRow.setAlpha(enabled ? 1f : 0.3f);
        blackGoldCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public final void refreshBlackGoldRow() {
        // Only the row is hidden at a zero balance; the box keeps its state.
        if (UserInfoManager.getBlackGold() <= 0) {
            blackGoldRow.setVisibility(View.GONE);
        } else {
            blackGoldRow.setVisibility(View.VISIBLE);
            blackGoldBalanceText.setText("(余额：" + UserInfoManager.getBlackGoldText() + ")");
        }
    }

    public final void updatePayMethodView(int type) {
        // Shows the chosen type in the collapsed summary row. Unknown types such as 0 leave the
        // previous name and icon.
        switch (type) {
            case 32:
                payMethodName.setText("支付宝");
                payMethodIcon.setImageResource(ResIds.drawable.sdk_pay_alipay_icon);
                break;
            case 33:
                payMethodName.setText("微信");
                payMethodIcon.setImageResource(ResIds.drawable.sdk_pay_wechat_icon);
                break;
            case 34:
                payMethodName.setText("金币");
                payMethodIcon.setImageResource(ResIds.drawable.sdk_icon_gold_coin);
                break;
            case 35:
                payMethodName.setText("黑金");
                payMethodIcon.setImageResource(ResIds.drawable.sdk_pay_add_blackgold_sel);
                break;
            case 36:
                payMethodName.setText("福利币");
                payMethodIcon.setImageResource(ResIds.drawable.sdk_pay_method_benefit);
                break;
            case 39:
                payMethodName.setText("点券");
                payMethodIcon.setImageResource(ResIds.drawable.sdk_pay_ticket);
                break;
            default:
                break;
        }
    }

    /** 金额为0时只显示去支付按钮，否则显示现金支付按钮 */
    public final void refreshPayButtons(double amount) {
        // For example, during initFromIntent the amount is -1.0, so a cash choice shows the
        // confirm layout.
        if (amount == 0) {
            showPayButton();
        } else {
            showCashPayLayout();
        }
    }

    /**
     * 显示指定支付方式
     */
    public final void selectPayMethod(int type, double amount) {

        // Each box is set from the single type, so at most one stays checked, and none for type 0.
        boolean selectAlipay = type == 32;
        alipayCheck.setChecked(selectAlipay);

        boolean selectWechat = type == 33;
        wechatCheck.setChecked(selectWechat);
        // 点券
        boolean selectDj = type == 39;
        ticketCheck.setChecked(selectDj);
        // 金币
        boolean selectJb = type == 34;
        goldCheck.setChecked(selectJb);
        // 黑金
        boolean selectHj = type == 35;
        blackGoldCheck.setChecked(selectHj);
        // subsidy
        boolean selectFlb = type == 36;
        subsidyCheck.setChecked(selectFlb);
        // 确认 取消的显示
        if (selectAlipay || selectWechat) {
            refreshPayButtons(amount);
        } else {
            showPayButton();
        }
        refreshPriceText();
    }
}
