package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GameCloudHookConfigInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.entity.SdkConnectionInfo;
import com.brivivia.sdk.common.helper.AccountNavigator;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudEnvHelper;
import com.brivivia.sdk.common.helper.RealNameGuideHelper;
import com.brivivia.sdk.common.helper.SdkModeHelper;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.pay.utils.PayChannelUtil;
import com.brivivia.sdk.common.utils.PromotionConfigUtil;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.List;

/**
 * The SDK config the server hands out at init.
 */
public class SdkConfigTask {

    private ControlInfo control;
    private OtherConfigInfo other;
    private BtgoAppInfo btgoapp;
    private ChlConfInfo chlconf;
    private GameCloudConfigInfo gamecloud;
    private GameCloudHookConfigInfo cloudhook;
    private int allowcloseloginpage;
    private String filingnumber;
    private String privacyurl;
    private int shieldgamebox;
    private int shieldmoneycard;
    private int shieldservice;
    private String moneycardtitle;
    private String moneycardsubtitle;
    /** promotion slots and their banners */
    private List<PromotionConfigItem> promotion;
    /** channel kind, see ChannelHelper */
    private int chltype;
    /** 1 when the game runs in a cloud environment */
    private int cloudenv;
    /** pay types closed for this game, see PayChannelUtil */
    private List<Integer> closepay;
    /** 1 in simple mode */
    private int simplemode;
    /** 建联 config: the VIP service */
    private SdkConnectionInfo connection;
    /** url of the real-name guide image shown after a login */
    private String realnameguide;
    /** 1 hides the settings page's logout row */
    private int hidelogout;
    /** the push shown at init, see MessageActivity */
    private PushInfo push;

    /**
     * Loads the config from the server into SdkGlobalConfig; a failed load keeps the defaults.
     */
    public static void load() {
        // No params of its own: only the common params go with the request.
        HttpConfig.post(RemoteApiUrls.API_SDK_CONFIG, null, SdkConfigTask.class, new HttpConfig.Callback<SdkConfigTask>() {
            @Override
            public void onSuccess(SdkConfigTask data, String msg) {
                // A null body leaves SdkGlobalConfig untouched and init unmarked.
                if (data != null) {
                    data.applyTo(SdkGlobalConfig.getInstance());
                    // Opened only after applyTo, so the config is already in place when the push
                    // is shown.
                    if (data.push != null) {
                        AccountNavigator.openPush(data.push);
                    }
                }
            }

            // A failure keeps the defaults and leaves init unset; no retry is made here.
            @Override
            public void onFailure(int state, String msg) {
            }
        });
    }

    /**
     * Each field is handed on as it is, null or 0 included, whether or not the answer carried it.
     */
    private void applyTo(SdkGlobalConfig config) {
        config.setControlInfo(control);
        config.setOtherScatteredConfigInfo(other);
        config.setBtgoAppInfo(btgoapp);
        config.setChlConfInfo(chlconf);
        config.setGameCloudConfigInfo(gamecloud);
        config.setGameCloudHookConfigInfo(cloudhook);
        config.setAllowCloseLoginPage(allowcloseloginpage);
        config.setFilingNumber(filingnumber);
        config.setPrivacyUrl(privacyurl);
        config.setSpecialShieldGamebox(shieldgamebox);
        config.setSpecialShieldMoneyCard(shieldmoneycard);
        config.setSpecialShieldService(shieldservice);
        config.setMoneyCardTitle(moneycardtitle);
        config.setMoneyCardSubTitle(moneycardsubtitle);
        config.setSdkConnectionInfo(connection);
        // With no promotion in the answer this is null, and getConfigItem then returns null for
        // every slot.
        PromotionConfigUtil.setConfigItems(promotion);
        ChannelHelper.setChannelType(chltype);
        // Only 1 turns these on; any other value, 0 included, counts as off.
        CloudEnvHelper.setCloudEnv(cloudenv == 1);
        PayChannelUtil.setClosedTypes(closepay);
        SdkModeHelper.setSimpleMode(simplemode == 1);
        RealNameGuideHelper.setImageUrl(realnameguide);
        config.setHideLogoutRow(hidelogout);
        // Last, so init is marked only once every value above is in place.
        config.setInit(true);
    }
}
