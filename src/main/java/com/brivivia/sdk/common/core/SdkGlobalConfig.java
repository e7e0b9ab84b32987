/*
 * Holds the SDK's global configuration in one lazily created, process-wide instance. Remote
 * settings such as control info, service and welfare data, URLs, shield flags and classify arrays
 * are stored through setters and read back through getters. Several getters derive their values:
 * the URL getters fall back to pages under the remote base URL when no URL was set, and the
 * control getters unwrap the optional ControlInfo with fixed defaults. setSupportSpeed also
 * persists its value to SdkSettings, and the classify setters also update ThinkingPropertyUtil.
 * The class is Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.brivivia.sdk.common.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ChuDianShuShuInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GameCloudHookConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.entity.SdkConnectionInfo;
import com.brivivia.sdk.common.entity.SdkEntryControlInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.properties.ThinkingPropertyUtil;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.data.remote.RemoteApiUrls;

import java.util.List;

/**
 * Only getInstance is synchronized; the getters and setters read and write plain fields with no
 * locking.
 */
public class SdkGlobalConfig implements Parcelable {

    /**
     * Created on the first getInstance call; this class never resets or replaces it.
     */
    private static SdkGlobalConfig sGlobalConfig;

    /**
     * Synchronized so that two threads making the first call cannot create two instances. Objects
     * built with new or through CREATOR are separate and do not replace this one.
     */
    public static synchronized SdkGlobalConfig getInstance() {
        if (sGlobalConfig == null) {
            sGlobalConfig = new SdkGlobalConfig();
        }

        return sGlobalConfig;
    }

    public String getPromotionGameInfoJson() {
        return promotionGameInfoJson;
    }

    /**
     * Returns the configured URL, or builds a default when it is null or empty. Every "/?" in the
     * base URL is removed and "/html/protocol_child.html" is appended, so a base URL ending in
     * "/?" yields the base without that suffix followed by the page path.
     */
    public String getProtocolChildUrl() {
        if (TextUtils.isEmpty(protocolChildUrl)) {
            return RemoteApiUrls.getBaseUrl().replace("/?", "") + "/html/protocol_child.html";
        } else {
            return protocolChildUrl;
        }
    }

    /**
     * Uses the same fallback rule as getProtocolChildUrl, with protocol.html as the default page.
     */
    public String getProtocolUrl() {
        if (TextUtils.isEmpty(protocolUrl)) {
            return RemoteApiUrls.getBaseUrl().replace("/?", "") + "/html/protocol.html";
        } else {
            return protocolUrl;
        }
    }

    /**
     * This field is public and can also be set through setShowWelfareCoupon; in the parcel it
     * travels as one byte.
     */
    public boolean isShowWelfareCoupon;
    /**
     * A second UserWelfareConfigInfo, kept apart from userWelfareConfigInfo. Both are public, and
     * both are parcelled, this one right after the other.
     */
    public UserWelfareConfigInfo userWelfareConfigInfo1;
    private String promotionGameInfoJson;

    /**
     * Changes only through setInit or when read back from a parcel; nothing else in this class
     * sets it.
     */
    private boolean isInit;
    private int allowComment;
    public UserWelfareConfigInfo userWelfareConfigInfo;
    private ServiceInfo mServiceInfo;
    private RebateIntroInfo mRebateIntroInfo;
    private ControlInfo mControlInfo;
    private AltIntroInfo altIntro;
    private ChlConfInfo chlConfInfo; // 渠道配置
    public BtgoAppInfo btgoAppInfo;
    private GivingScoreInfo givingScoreInfo;
    private String welfareTips;
    private OtherConfigInfo otherScatteredConfigInfo;
    private String licenseTips; // 软著信息
    private int virtualPayReportDelayTime;// 支付上报延迟时间
    /**
     * The four special shield values are plain ints with no initial value, so they read 0 until
     * they are set or read from a parcel.
     */
    private int specialShieldProperty;
    private int specialShieldGamebox;
    private int specialShieldService;
    private int specialShieldMoneyCard;
    private GameCloudConfigInfo gameCloudConfigInfo; // 游戏云管控参数
    private int privacyCode;
    private String protocolUrl;
    private String privacyUrl;
    private String protocolChildUrl;
    private int isGrayMode;
    private String sdkUrl;
    private String sdkExchangeCodeTip;
    private String moneyCardTitle;
    private String moneyCardSubTitle;
    private String[] gamePlayClassify;
    private String[] subjectClassify;
    private int isAutoLogin;//控制sdk登录
    private int allowCloseLoginPage;
    private String filingNumber; // 备案号
    private RegConnectionInfo regConnectionInfo;
    private SdkConnectionInfo sdkConnectionInfo;
    private ChuDianShuShuInfo chuDianShuShuInfo;
    private GameCloudHookConfigInfo gameCloudHookConfigInfo;
    private int isSupportSpeed;//是否支持加速
    private String toolSpeedTip; // 工具加速提示字段
    private String[] linkUrlWords;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through the parcel as
     * null.
     */
    private List<SdkEntryControlInfo> entryControlInfos;
    private int hideLogoutRow; // 1 隐藏个人设置的退出登录

    /**
     * Only isAutoLogin, isSupportSpeed and toolSpeedTip get starting values here; every other
     * field starts as null, 0 or false. The Parcel constructor does not run these assignments.
     */
    public SdkGlobalConfig() {
        isAutoLogin = 1;
        isSupportSpeed = 0;
        toolSpeedTip = "";
    }

    /**
     * The control getters unwrap the optional ControlInfo. When none is set, strings come back as
     * "" and most ints as 0, so callers need no null check.
     */
    public String getControlTip() {
        if (mControlInfo != null) {
            return mControlInfo.getTip();
        }
        return "";
    }

    public String getControlNotice() {
        if (mControlInfo != null) {
            return mControlInfo.getNotice();
        }
        return "";
    }

    public int getControlCode() {
        if (mControlInfo != null) {
            return mControlInfo.getCode();
        }
        return 0;
    }

    public String getControlName() {
        if (mControlInfo != null) {
            return mControlInfo.getName();
        }
        return "";
    }

    public int getControlLevel() {
        if (mControlInfo != null) {
            return mControlInfo.getLevel();
        }
        return 0;
    }

    public String getControlLabel() {
        if (mControlInfo != null) {
            return mControlInfo.getLabel();
        }
        return "";
    }

    public int getControlMode() {
        if (mControlInfo != null) {
            return mControlInfo.getMode();
        }
        return 0;
    }

    public RebateIntroInfo getRebateIntroInfo() {
        return mRebateIntroInfo;
    }

    public RegConnectionInfo getRegConnectionInfo() {
        return regConnectionInfo;
    }

    public SdkConnectionInfo getSdkConnectionInfo() {
        return sdkConnectionInfo;
    }

    public String getSdkExchangeCodeTip() {
        return sdkExchangeCodeTip;
    }

    /**
     * Uses the same fallback rule as the protocol URLs, with sdk.html as the default page.
     */
    public String getSdkUrl() {
        if (TextUtils.isEmpty(sdkUrl)) {
            return RemoteApiUrls.getBaseUrl().replace("/?", "") + "/html/sdk.html";
        } else {
            return sdkUrl;
        }
    }

    public ServiceInfo getServiceInfo() {
        return mServiceInfo;
    }

    public int getSpecialShieldGamebox() {
        return specialShieldGamebox;
    }

    public int getSpecialShieldProperty() {
        return specialShieldProperty;
    }

    public int getSpecialShieldService() {
        return specialShieldService;
    }

    public int getSpecialShieldMoneyCard() {
        return specialShieldMoneyCard;
    }

    public String[] getSubjectClassify() {
        return subjectClassify;
    }

    public String getToolSpeedTip() {
        return toolSpeedTip;
    }

    public int getVirtualPayReportDelayTime() {
        return virtualPayReportDelayTime;
    }

    public String getWelfareTips() {
        return welfareTips;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public AltIntroInfo getAltIntro() {
        return altIntro;
    }

    /**
     * Uses the same null fallback of 0 as the other int control getters.
     */
    public int getControlTimeout() {
        return mControlInfo != null ? mControlInfo.getTimeout() : 0;
    }

    public BtgoAppInfo getBtgoAppInfo() {
        return btgoAppInfo;
    }

    public ChlConfInfo getChlConfInfo() {
        return chlConfInfo;
    }

    public void setPrivacyCode(int privacyCode) {
        this.privacyCode = privacyCode;
    }

    public ControlInfo getControlInfo() {
        return mControlInfo;
    }

    public void setSpecialShieldProperty(int specialShieldProperty) {
        this.specialShieldProperty = specialShieldProperty;
    }

    /**
     * Unlike the other int control getters, this one falls back to 5 rather than 0 when no
     * ControlInfo is set.
     */
    public int getControlDefaultLevel() {
        if (mControlInfo != null) {
            return mControlInfo.getDefaultLevel();
        }
        return 5;
    }

    public int getControlExtra() {
        if (mControlInfo != null) {
            return mControlInfo.getExtra();
        }
        return 0;
    }

    public void setVirtualPayReportDelayTime(int virtualPayReportDelayTime) {
        this.virtualPayReportDelayTime = virtualPayReportDelayTime;
    }

    public void setWelfareTips(String welfareTips) {
        this.welfareTips = welfareTips;
    }

    public GameCloudConfigInfo getGameCloudConfigInfo() {
        return gameCloudConfigInfo;
    }

    public String[] getGamePlayClassify() {
        return gamePlayClassify;
    }

    /**
     * Returns 1 on a freshly constructed instance until setAutoLogin changes it; an unparcelled
     * instance returns whatever value was written.
     */
    public int getAutoLogin() {
        return isAutoLogin;
    }

    /**
     * Returns only the in-memory copy; it does not read the value that setSupportSpeed stored in
     * SdkSettings.
     */
    public int getSupportSpeed() {
        return isSupportSpeed;
    }

    public String getLicenseTips() {
        return licenseTips;
    }

    public String[] getLinkUrlWords() {
        return linkUrlWords;
    }


    public String getMoneyCardSubTitle() {
        return moneyCardSubTitle;
    }

    public String getMoneyCardTitle() {
        return moneyCardTitle;
    }
    public OtherConfigInfo getOtherScatteredConfigInfo() {
        return otherScatteredConfigInfo;
    }

    public String getControlSubtitle() {
        if (mControlInfo != null) {
            return mControlInfo.getSubtitle();
        }
        return "";
    }

    public int getControlLoginMode() {
        // the local switch forces mode 1 regardless of the server control info
        if (SdkSwitches.isOpenPhoneReg()) {
            return 1;
        } else {
            // Without the local switch, a missing ControlInfo gives mode 0.
            return mControlInfo == null ? 0 : mControlInfo.getLoginMode();
        }
    }

    public int getPrivacyCode() {
        return privacyCode;
    }

    /**
     * Uses the same fallback rule as the protocol URLs, with privacy.html as the default page.
     */
    public String getPrivacyUrl() {
        if (TextUtils.isEmpty(privacyUrl)) {
            return RemoteApiUrls.getBaseUrl().replace("/?", "") + "/html/privacy.html";
        } else {
            return privacyUrl;
        }
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        mServiceInfo = serviceInfo;
    }

    public void setUserWelfareConfigInfo1(UserWelfareConfigInfo userWelfareConfigInfo1) {
        this.userWelfareConfigInfo1 = userWelfareConfigInfo1;
    }

    public void setGrayMode(int grayMode) {
        isGrayMode = grayMode;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setPromotionGameInfoJson(String promotionGameInfoJson) {
        this.promotionGameInfoJson = promotionGameInfoJson;
    }

    public void setSpecialShieldGamebox(int specialShieldGamebox) {
        this.specialShieldGamebox = specialShieldGamebox;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public int getHideLogoutRow() {
        return hideLogoutRow;
    }

    public void setHideLogoutRow(int hideLogoutRow) {
        this.hideLogoutRow = hideLogoutRow;
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public GameCloudHookConfigInfo getGameCloudHookConfigInfo() {
        return gameCloudHookConfigInfo;
    }

    public void setRebateIntroInfo(RebateIntroInfo rebateIntroInfo) {
        mRebateIntroInfo = rebateIntroInfo;
    }

    public void setShowWelfareCoupon(boolean showWelfareCoupon) {
        isShowWelfareCoupon = showWelfareCoupon;
    }

    public void setMoneyCardSubTitle(String moneyCardSubTitle) {
        this.moneyCardSubTitle = moneyCardSubTitle;
    }

    public void setMoneyCardTitle(String moneyCardTitle) {
        this.moneyCardTitle = moneyCardTitle;
    }

    public void setSupportSpeed(int supportSpeed) {
        isSupportSpeed = supportSpeed;
        // Each call changes both the field and the stored setting, so the two copies stay in step
        // as long as all updates go through this method.
        SdkSettings.getDefaultInstance().setSupportSpeed(supportSpeed);
    }

    public ChuDianShuShuInfo getChuDianShuShuInfo() {
        return chuDianShuShuInfo;
    }

    public void setProtocolChildUrl(String protocolChildUrl) {
        this.protocolChildUrl = protocolChildUrl;
    }

    public List<SdkEntryControlInfo> getEntryControlInfos() {
        return entryControlInfos;
    }

    public void setSpecialShieldService(int specialShieldService) {
        this.specialShieldService = specialShieldService;
    }

    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;
    }

    public void setToolSpeedTip(String tip) {
        this.toolSpeedTip = tip;
    }

    public void setControlInfo(ControlInfo controlInfo) {
        this.mControlInfo = controlInfo;
    }

    public void setLicenseTips(String licenseTips) {
        this.licenseTips = licenseTips;
    }

    public void setSubjectClassify(String[] subjectClassify) {
        // pass both classify arrays on to the statistics properties before storing
        ThinkingPropertyUtil.updateClassify(gamePlayClassify, subjectClassify);
        // The field is assigned only after the update call, so that call receives the current
        // gamePlayClassify field alongside the incoming subject array.
        this.subjectClassify = subjectClassify;
    }

    public void setSdkExchangeCodeTip(String sdkExchangeCodeTip) {
        this.sdkExchangeCodeTip = sdkExchangeCodeTip;
    }

    public void setSpecialShieldMoneyCard(int specialShieldMoneyCard) {
        this.specialShieldMoneyCard = specialShieldMoneyCard;
    }

    public void setAltIntro(AltIntroInfo altIntro) {
        this.altIntro = altIntro;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setChlConfInfo(ChlConfInfo chlConfInfo) {
        this.chlConfInfo = chlConfInfo;
    }

    public void setLinkUrlWords(String[] linkUrlWords) {
        this.linkUrlWords = linkUrlWords;
    }

    public void setAutoLogin(int autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setUserWelfareConfigInfo(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo = userWelfareConfigInfo;
    }

    public void setBtgoAppInfo(BtgoAppInfo btgoAppInfo) {
        this.btgoAppInfo = btgoAppInfo;
    }

    public void setGivingScoreInfo(GivingScoreInfo givingScoreInfo) {
        this.givingScoreInfo = givingScoreInfo;
    }

    public void setOtherScatteredConfigInfo(OtherConfigInfo otherScatteredConfigInfo) {
        this.otherScatteredConfigInfo = otherScatteredConfigInfo;
    }

    public void setGameCloudConfigInfo(GameCloudConfigInfo gameCloudConfigInfo) {
        this.gameCloudConfigInfo = gameCloudConfigInfo;
    }

    public void setGamePlayClassify(String[] gamePlayClassify) {
        // pass both classify arrays on to the statistics properties before storing
        ThinkingPropertyUtil.updateClassify(gamePlayClassify, subjectClassify);
        // The field is assigned after the update call, which receives the incoming
        // gamePlayClassify together with the current subjectClassify field.
        this.gamePlayClassify = gamePlayClassify;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public void setRegConnectionInfo(RegConnectionInfo regConnectionInfo) {
        this.regConnectionInfo = regConnectionInfo;
    }

    public void setSdkConnectionInfo(SdkConnectionInfo sdkConnectionInfo) {
        this.sdkConnectionInfo = sdkConnectionInfo;
    }

    public void setChuDianShuShuInfo(ChuDianShuShuInfo chuDianShuShuInfo) {
        this.chuDianShuShuInfo = chuDianShuShuInfo;
    }

    public int getAllowCloseLoginPage() {
        return allowCloseLoginPage;
    }

    public void setAllowCloseLoginPage(int allowCloseLoginPage) {
        this.allowCloseLoginPage = allowCloseLoginPage;
    }

    public void setGameCloudHookConfigInfo(GameCloudHookConfigInfo gameCloudHookConfigInfo) {
        this.gameCloudHookConfigInfo = gameCloudHookConfigInfo;
    }

    public void setEntryControlInfos(List<SdkEntryControlInfo> entryControlInfos) {
        this.entryControlInfos = entryControlInfos;
    }

    /**
     * Rebuilds an instance from data written by writeToParcel. A Parcel has no field names, so
     * each read must match the write at the same position in both type and order; one mismatch
     * shifts every later value. Booleans are read back from one byte, where any nonzero value
     * means true.
     */
    public SdkGlobalConfig(Parcel in) {
        isInit = in.readByte() != 0;
        // Each nested Parcelable is read with its own class's loader so the parcel can resolve the
        // concrete type it recorded.
        mServiceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        mRebateIntroInfo = in.readParcelable(RebateIntroInfo.class.getClassLoader());
        mControlInfo = in.readParcelable(ControlInfo.class.getClassLoader());
        altIntro = in.readParcelable(AltIntroInfo.class.getClassLoader());
        chlConfInfo = in.readParcelable(ChlConfInfo.class.getClassLoader());
        userWelfareConfigInfo = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        userWelfareConfigInfo1 = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        btgoAppInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
        givingScoreInfo = in.readParcelable(GivingScoreInfo.class.getClassLoader());
        isShowWelfareCoupon = in.readByte() != 0;
        welfareTips = in.readString();
        otherScatteredConfigInfo = in.readParcelable(OtherConfigInfo.class.getClassLoader());
        licenseTips = in.readString();
        virtualPayReportDelayTime = in.readInt();
        specialShieldProperty = in.readInt();
        specialShieldGamebox = in.readInt();
        specialShieldService = in.readInt();
        specialShieldMoneyCard = in.readInt();
        gameCloudConfigInfo = in.readParcelable(GameCloudConfigInfo.class.getClassLoader());
        privacyCode = in.readInt();
        protocolUrl = in.readString();
        privacyUrl = in.readString();
        protocolChildUrl = in.readString();
        sdkUrl = in.readString();
        isGrayMode = in.readInt();
        sdkExchangeCodeTip = in.readString();
        moneyCardTitle = in.readString();
        moneyCardSubTitle = in.readString();
        // createStringArray returns null when a null array was written, so the classify arrays and
        // linkUrlWords may come back null.
        gamePlayClassify = in.createStringArray();
        subjectClassify = in.createStringArray();
        // An unparcelled instance gets whatever isAutoLogin value was written, not the 1 set by
        // the no-argument constructor.
        isAutoLogin = in.readInt();
        promotionGameInfoJson = in.readString();
        allowComment = in.readInt();
        filingNumber = in.readString();
        regConnectionInfo = in.readParcelable(RegConnectionInfo.class.getClassLoader());
        sdkConnectionInfo = in.readParcelable(SdkConnectionInfo.class.getClassLoader());
        chuDianShuShuInfo = in.readParcelable(ChuDianShuShuInfo.class.getClassLoader());
        allowCloseLoginPage = in.readInt();
        gameCloudHookConfigInfo = in.readParcelable(GameCloudHookConfigInfo.class.getClassLoader());
        isSupportSpeed = in.readInt();
        toolSpeedTip = in.readString();
        linkUrlWords = in.createStringArray();
        // Uses SdkEntryControlInfo.CREATOR directly, matching writeTypedList, which stores no
        // class names for the elements.
        entryControlInfos = in.createTypedArrayList(SdkEntryControlInfo.CREATOR);
    }

    /**
     * Required by Parcelable. The objects it creates are independent of the getInstance instance.
     */
    public static final Creator<SdkGlobalConfig> CREATOR = new Creator<SdkGlobalConfig>() {
        @Override
        public SdkGlobalConfig createFromParcel(Parcel in) {
            return new SdkGlobalConfig(in);
        }

        @Override
        public SdkGlobalConfig[] newArray(int size) {
            return new SdkGlobalConfig[size];
        }
    };


    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, so a new field must be
     * added at the same position in both. Nested Parcelables receive the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isInit ? 1 : 0));
        dest.writeParcelable(this.mServiceInfo, flags);
        dest.writeParcelable(this.mRebateIntroInfo, flags);
        dest.writeParcelable(this.mControlInfo, flags);
        dest.writeParcelable(this.altIntro, flags);
        dest.writeParcelable(this.chlConfInfo, flags);
        dest.writeParcelable(this.userWelfareConfigInfo, flags);
        dest.writeParcelable(this.userWelfareConfigInfo1, flags);
        dest.writeParcelable(this.btgoAppInfo, flags);
        dest.writeParcelable(this.givingScoreInfo, flags);
        dest.writeByte((byte) (isShowWelfareCoupon ? 1 : 0));
        dest.writeString(this.welfareTips);
        dest.writeParcelable(this.otherScatteredConfigInfo, flags);
        dest.writeString(this.licenseTips);
        dest.writeInt(this.virtualPayReportDelayTime);
        dest.writeInt(this.specialShieldProperty);
        dest.writeInt(this.specialShieldGamebox);
        dest.writeInt(this.specialShieldService);
        dest.writeInt(this.specialShieldMoneyCard);
        dest.writeParcelable(this.gameCloudConfigInfo, flags);
        dest.writeInt(this.privacyCode);
        dest.writeString(this.protocolUrl);
        dest.writeString(this.privacyUrl);
        dest.writeString(this.protocolChildUrl);
        dest.writeString(this.sdkUrl);
        dest.writeInt(this.isGrayMode);
        dest.writeString(this.sdkExchangeCodeTip);
        dest.writeString(this.moneyCardTitle);
        dest.writeString(this.moneyCardSubTitle);
        // writeStringArray accepts null and records it, so the read side gets null back.
        dest.writeStringArray(this.gamePlayClassify);
        dest.writeStringArray(this.subjectClassify);
        dest.writeInt(this.isAutoLogin);
        dest.writeString(this.promotionGameInfoJson);
        dest.writeInt(this.allowComment);
        dest.writeString(this.filingNumber);
        dest.writeParcelable(this.regConnectionInfo, flags);
        dest.writeParcelable(this.sdkConnectionInfo, flags);
        dest.writeParcelable(this.chuDianShuShuInfo, flags);
        dest.writeInt(this.allowCloseLoginPage);
        dest.writeParcelable(this.gameCloudHookConfigInfo, flags);
        dest.writeInt(this.isSupportSpeed);
        dest.writeString(this.toolSpeedTip);
        dest.writeStringArray(this.linkUrlWords);
        // The typed list is written without per-element class names, so the reader must supply
        // SdkEntryControlInfo.CREATOR.
        dest.writeTypedList(this.entryControlInfos);
    }
}
