/*
 * Holds one user's profile and account data as a mutable bean and converts it between four forms.
 * fromGsonString fills fields from JSON keyed by the lowercase or snake_case names in
 * @SerializedName. The Parcel constructor and writeToParcel move each instance field through an
 * Android Parcel in one fixed order. toString writes a camelCase JSON object, and
 * fromOrgJsonString reads exactly those keys back. That pair carries no lists and no blackCoin,
 * money, coinShare, score, showVipIcon or youngModState. toChannelJsonString emits a smaller
 * camelCase subset plus two channel ids fetched from DensityUtil.
 */
package com.brivivia.sdk.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.BankAccountInfo;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo implements Parcelable {
    /**
     * The SEX_* values are the ints stored in sex, and SEX_MEN is also its default, so a new
     * instance reports 2 until something overwrites it.
     */
    public static final int SEX_WOMEN = 1;
    public static final int SEX_MEN = 2;
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int STATUS_UNOPEN = 1; //未开通
    public static final int STATUS_VALID = 2; //有效
    public static final int STATUS_EXPIRE = 3; //过期
    public static final int STATUS_LONGTERM = 4; //长期

    /**
     * Starts as "0", so a no-arg instance, or a Gson parse whose JSON has no "userid" key, still
     * has a non-empty id. fromOrgJsonString instead stores "" when its "userId" key is absent,
     * because optString returns "" for a missing key.
     */
    @SerializedName("userid")
    private String userId = "0";

    /**
     * Gson fills this from either "username" or "showname". If both keys appear in one object, the
     * one read last wins.
     */
    @SerializedName(value = "username", alternate = {"showname"})
    private String userName = "";

    @SerializedName("nickname")
    private String nickName = "";

    @SerializedName("token")
    private String token = "";

    /**
     * fromOrgJsonString does not keep this default: optInt returns 0 for a missing "sex" key,
     * which matches neither SEX_* constant.
     */
    @SerializedName("sex")
    private int sex = SEX_MEN;

    @SerializedName("phone")
    private String bindPhoneNum = "";

    @SerializedName("headurl")
    private String userHeadUrl = "";

    /**
     * fromOrgJsonString stores NaN here when "coin" is missing, since optDouble returns NaN for an
     * absent key.
     */
    @SerializedName("coin")
    private double coin;

    /**
     * Travels only through Gson and the Parcel; neither camelCase JSON method reads or writes it.
     */
    @SerializedName("blackcoin")
    private double blackCoin;

    @SerializedName("vip")
    private int isVip;

    @SerializedName("vipname")
    private String vipName;

    @SerializedName("isreg")
    private int isIdentityReg;

    @SerializedName("name")
    private String cardName;

    @SerializedName("idcard")
    private String cardNumber;

    @SerializedName("birth")
    private String birthdate;

    @SerializedName("apptoken")
    private String appToken;

    @SerializedName("type")
    private int loginType;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    @SerializedName("money")
    private String money;

    @SerializedName("coinshare")
    private float coinShare;

    @SerializedName("official")
    private int official;

    @SerializedName("agents")
    private int isAgents;

    @SerializedName("userchannelid")
    private String userChannelId;

    @SerializedName("isgivingcoupon")
    private int isShowWelfareTips;

    @SerializedName("isgivingscore")
    private int isGivingScore;

    @SerializedName("score")
    private int score;

    /**
     * This list and the two below stay null unless Gson finds the key or a Parcel supplies them.
     * The camelCase JSON methods never touch them.
     */
    @SerializedName("altlist")
    private List<SubAccountInfo> subAccountInfos;

    @SerializedName("settleaccount")
    private List<BankAccountInfo> bankAccountInfoList;

    @SerializedName("medallist")
    private List<MedalInfo> medalList;// 勋章列表

    @SerializedName("isnewuser")
    private int isNewUser;

    @SerializedName("isappnewuser")
    private int isAppNewUser;

    @SerializedName("showvipicon")
    private int showVipIcon;

    @SerializedName("young_mod")
    private int youngModState;

    @SerializedName("adchannelid")
    private String adChannelId;

    @SerializedName("uid_toutiao")
    private String uidToutiao;


    @SerializedName("welfare_coin")
    private double welfareCoin;

    @SerializedName("audit_nickname")
    private String auditNickname;

    @SerializedName("audit_headurl")
    private String auditHeadurl;

    //用户昵称修改权限
    @SerializedName("allow_update_nickname")
    private int allowUpdateNickname;

    //用户头像修改权限
    @SerializedName("allow_update_head")
    private int allowUpdateHead;
    // 用户是否弹出偏好选择
    @SerializedName("is_popup_preferences")
    private int isPopupPreferences;

    //是否是机构认证用户
    @SerializedName("is_official_user")
    private int isOfficialCertification;

    //认证图标path
    @SerializedName("official_user_icon")
    private String officialCertificationImgUrl;

    //认证内容
    @SerializedName("official_user_title")
    private String officialCertificationContent;

    //banner
    @SerializedName("banner")
    private String banner;

    //最后登录ip
    @SerializedName("last_ip")
    private String lastIp;

    //登录天数
    @SerializedName("login_days")
    private int loginDays;

    //上次登录ip对应的属地
    @SerializedName("ip_city")
    private String ipCity;

    /**
     * Like coin and welfareCoin, becomes NaN through fromOrgJsonString when its key is missing.
     */
    @SerializedName("dianquan")
    private double dianquan;

    //钻石会员状态(1/未开通 2/有效 3/已过期 4/永久)
    @SerializedName("supercard_status")
    private int supercardStatus;

    //钻石过期时间
    @SerializedName("supercard_expire_time")
    private long supercardExpireTime;

    @SerializedName("head_border_icon")
    private String headFrameUrl; //头像框

    @SerializedName("title_icon")
    private String userTitleUrl; //用户称号

    /**
     * Set only by Gson or the Parcel constructor; this class has no setter for it.
     */
    @SerializedName("giftinfo")
    private List<ExchangeCodeInfo> exchangeCodeInfoList;

    public UserInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. Inserting, removing or reordering a field in one method but not the other shifts
     * every later read onto the wrong value or type. A new field must go at the same position in
     * both.
     */
    public UserInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        token = in.readString();
        sex = in.readInt();
        bindPhoneNum = in.readString();
        userHeadUrl = in.readString();
        coin = in.readDouble();
        blackCoin = in.readDouble();
        isVip = in.readInt();
        vipName = in.readString();
        isIdentityReg = in.readInt();
        cardName = in.readString();
        cardNumber = in.readString();
        birthdate = in.readString();
        appToken = in.readString();
        loginType = in.readInt();
        province = in.readString();
        city = in.readString();
        money = in.readString();
        coinShare = in.readFloat();
        official = in.readInt();
        isAgents = in.readInt();
        userChannelId = in.readString();
        isShowWelfareTips = in.readInt();
        isGivingScore = in.readInt();
        score = in.readInt();
        // createTypedArrayList gives null when writeTypedList was handed null, so a null list
        // survives the round trip as null rather than empty.
        subAccountInfos = in.createTypedArrayList(SubAccountInfo.CREATOR);
        bankAccountInfoList = in.createTypedArrayList(BankAccountInfo.CREATOR);
        medalList = in.createTypedArrayList(MedalInfo.CREATOR);
        isNewUser = in.readInt();
        isAppNewUser = in.readInt();
        showVipIcon = in.readInt();
        youngModState = in.readInt();
        adChannelId = in.readString();
        uidToutiao = in.readString();
        welfareCoin = in.readDouble();
        auditNickname = in.readString();
        auditHeadurl = in.readString();
        allowUpdateNickname = in.readInt();
        allowUpdateHead = in.readInt();
        isPopupPreferences = in.readInt();
        isOfficialCertification = in.readInt();
        officialCertificationImgUrl = in.readString();
        officialCertificationContent = in.readString();
        banner = in.readString();
        lastIp = in.readString();
        loginDays = in.readInt();
        ipCity = in.readString();
        dianquan = in.readDouble();
        supercardStatus = in.readInt();
        supercardExpireTime = in.readLong();
        headFrameUrl = in.readString();
        userTitleUrl = in.readString();
        // Last read, matching the last write in writeToParcel; anything added after it must also
        // be appended there.
        exchangeCodeInfoList = in.createTypedArrayList(ExchangeCodeInfo.CREATOR);
    }

    /**
     * The Parcelable machinery calls createFromParcel to rebuild an instance and newArray to size
     * typed arrays, such as when a UserInfo[] is unparcelled.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns the field itself, so changes a caller makes to the list show up in this object and
     * in what writeToParcel later writes.
     */
    public List<ExchangeCodeInfo> getExchangeCodeInfoList() {
        return exchangeCodeInfoList;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public double getCoin() {
        return coin;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsOfficialCertification(int isOfficialCertification) {
        this.isOfficialCertification = isOfficialCertification;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsIdentityReg() {
        return isIdentityReg;
    }

    public String getBindPhoneNum() {
        return bindPhoneNum;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public int getShowVipIcon() {
        return showVipIcon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOfficialCertificationContent(String officialCertificationContent) {
        this.officialCertificationContent = officialCertificationContent;
    }

    public String getToken() {
        return token;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Inverse of toString: reads the same 43 camelCase keys through optString, optInt, optDouble
     * and optLong. A missing key therefore yields "", 0 or NaN rather than failing. Any exception,
     * for example from malformed text, is swallowed and the method returns null, so callers must
     * check for null.
     */
    public static UserInfo fromOrgJsonString(String orgJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(orgJsonStr);
            UserInfo userInfo = new UserInfo();
            // For input {"userId":"42"} the id becomes "42"; without that key it becomes "", not
            // the "0" the field starts with.
            userInfo.setUserId(jsonObject.optString("userId"));
            userInfo.setUserName(jsonObject.optString("userName"));
            userInfo.setNickName(jsonObject.optString("nickName"));
            userInfo.setToken(jsonObject.optString("token"));
            // A missing "sex" key sets 0 here, overriding the SEX_MEN default.
            userInfo.setSex(jsonObject.optInt("sex"));
            userInfo.setBindPhoneNum(jsonObject.optString("bindPhoneNum"));
            userInfo.setUserHeadUrl(jsonObject.optString("userHeadUrl"));
            // optDouble returns NaN for a missing or non-numeric "coin". A later toString then
            // fails on this value, because JSONObject.put rejects NaN.
            userInfo.setCoin(jsonObject.optDouble("coin"));
            userInfo.setIsVip(jsonObject.optInt("isVip"));
            // toString omits "vipName" when it was null, since put with a null value drops the
            // key. Here that absence becomes "", so a null vipName returns as an empty string.
            userInfo.setVipName(jsonObject.optString("vipName"));
            userInfo.setIsIdentityReg(jsonObject.optInt("isIdentityReg"));
            userInfo.setCardName(jsonObject.optString("cardName"));
            userInfo.setCardNumber(jsonObject.optString("cardNumber"));
            userInfo.setBirthdate(jsonObject.optString("birthdate"));
            userInfo.setAppToken(jsonObject.optString("appToken"));
            userInfo.setLoginType(jsonObject.optInt("loginType"));
            userInfo.setProvince(jsonObject.optString("province"));
            userInfo.setCity(jsonObject.optString("city"));
            userInfo.setOfficial(jsonObject.optInt("official"));
            userInfo.setIsAgents(jsonObject.optInt("isAgents"));
            userInfo.setUserChannelId(jsonObject.optString("userChannelId"));
            userInfo.setIsNewUser(jsonObject.optInt("isNewUser"));
            userInfo.setIsAppNewUser(jsonObject.optInt("isAppNewUser"));
            userInfo.setAdChannelId(jsonObject.optString("adChannelId"));
            userInfo.setUidToutiao(jsonObject.optString("uidToutiao"));
            userInfo.setWelfareCoin(jsonObject.optDouble("welfareCoin"));
            userInfo.setAuditNickname(jsonObject.optString("auditNickname"));
            userInfo.setAuditHeadurl(jsonObject.optString("auditHeadurl"));
            userInfo.setAllowUpdateNickname(jsonObject.optInt("allowUpdateNickname"));
            userInfo.setAllowUpdateHead(jsonObject.optInt("allowUpdateHead"));
            userInfo.setIsPopupPreferences(jsonObject.optInt("isPopupPreferences"));
            userInfo.setIsOfficialCertification(jsonObject.optInt("isOfficialCertification"));
            userInfo.setOfficialCertificationImgUrl(jsonObject.optString("officialCertificationImgUrl"));
            userInfo.setOfficialCertificationContent(jsonObject.optString("officialCertificationContent"));
            userInfo.setBanner(jsonObject.optString("banner"));
            userInfo.setLastIp(jsonObject.optString("lastIp"));
            userInfo.setLoginDays(jsonObject.optInt("loginDays"));
            userInfo.setIpCity(jsonObject.optString("ipCity"));
            userInfo.setDianquan(jsonObject.optDouble("dianquan"));
            userInfo.setSupercardStatus(jsonObject.optInt("supercardStatus"));
            userInfo.setSupercardExpireTime(jsonObject.optLong("supercardExpireTime"));
            userInfo.setHeadFrameUrl(jsonObject.optString("headFrameUrl"));
            userInfo.setUserTitleUrl(jsonObject.optString("userTitleUrl"));
            // Fields not read above keep their no-arg values: blackCoin and score are 0, money is
            // null, and the lists stay null.
            return userInfo;

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds the reduced JSON: identity and channel fields plus a fixed brand literal and two ids
     * from DensityUtil. Null strings are written as "" so every key is present. token and the card
     * fields are not included.
     */
    public String toChannelJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("uidToutiao", uidToutiao == null ? "" : uidToutiao);
            jsonObject.put("userName", userName == null ? "" : userName);
            jsonObject.put("nickName", nickName == null ? "" : nickName);
            // The same literal is written on every call; it comes from no field.
            jsonObject.put("brandName", "btgo");
            jsonObject.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("isAppNewUser", isAppNewUser);
            jsonObject.put("adChannelId", adChannelId == null ? "" : adChannelId);
            // These two values come from DensityUtil at call time, not from this object, so two
            // calls can differ even when the user is unchanged.
            jsonObject.put("channelId", DensityUtil.getChannelId());
            jsonObject.put("toutiaoChannelId", DensityUtil.getToutiaoChannelId());
            return jsonObject.toString();
        } catch (Exception e) {
        }
        // Reached only if a put throws. The caller then gets Object's default "Class@hash" string
        // instead of JSON.
        return super.toString();
    }

    /**
     * Produces the camelCase JSON that fromOrgJsonString parses. Its key names differ from the
     * Gson ones (for example "userId" here, "userid" for Gson), so this output does not fit
     * fromGsonString. Only some strings get a null-to-"" guard; unguarded null fields are dropped
     * from the object by put.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("userName", userName == null ? "" : userName);
            jsonObject.put("nickName", nickName == null ? "" : nickName);
            jsonObject.put("token", token == null ? "" : token);
            jsonObject.put("sex", sex);
            jsonObject.put("bindPhoneNum", bindPhoneNum == null ? "" : bindPhoneNum);
            jsonObject.put("userHeadUrl", userHeadUrl == null ? "" : userHeadUrl);
            jsonObject.put("coin", coin);
            jsonObject.put("isVip", isVip);
            // No null guard: a null vipName drops the key instead of writing "". The same holds
            // for cardName through city, the certification strings, banner, lastIp, ipCity,
            // headFrameUrl and userTitleUrl.
            jsonObject.put("vipName", vipName);
            jsonObject.put("isIdentityReg", isIdentityReg);
            jsonObject.put("cardName", cardName);
            jsonObject.put("cardNumber", cardNumber);
            jsonObject.put("birthdate", birthdate);
            jsonObject.put("appToken", appToken);
            jsonObject.put("loginType", loginType);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("official", official);
            jsonObject.put("isAgents", isAgents);
            jsonObject.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("isAppNewUser", isAppNewUser);
            jsonObject.put("adChannelId", adChannelId == null ? "" : adChannelId);
            jsonObject.put("uidToutiao", uidToutiao == null ? "" : uidToutiao);
            // If any double put here, such as welfareCoin, coin or dianquan, is NaN or infinite,
            // put throws. The method then skips to the fallback below and returns no JSON at all.
            jsonObject.put("welfareCoin", welfareCoin);
            jsonObject.put("auditNickname", auditNickname == null ? "" : auditNickname);
            jsonObject.put("auditHeadurl", auditHeadurl == null ? "" : auditHeadurl);
            jsonObject.put("allowUpdateNickname", allowUpdateNickname);
            jsonObject.put("allowUpdateHead", allowUpdateHead);
            jsonObject.put("isPopupPreferences", isPopupPreferences);
            jsonObject.put("isOfficialCertification", isOfficialCertification);
            jsonObject.put("officialCertificationImgUrl", officialCertificationImgUrl);
            jsonObject.put("officialCertificationContent", officialCertificationContent);
            jsonObject.put("banner", banner);
            jsonObject.put("lastIp", lastIp);
            jsonObject.put("loginDays", loginDays);
            jsonObject.put("ipCity", ipCity);
            jsonObject.put("dianquan", dianquan);
            jsonObject.put("supercardStatus", supercardStatus);
            jsonObject.put("supercardExpireTime", supercardExpireTime);
            jsonObject.put("headFrameUrl", headFrameUrl);
            jsonObject.put("userTitleUrl", userTitleUrl);
            return jsonObject.toString();
        } catch (Exception e) {
        }
        // Same fallback as toChannelJsonString. A caller storing this string for fromOrgJsonString
        // would get null back from it, because the fallback text is not JSON.
        return super.toString();
    }

    public static UserInfo fromGsonString (String gsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(gsonStr, UserInfo.class);
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each instance field in the order the Parcel constructor reads them; flags is not
     * used. Any change here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(nickName);
        parcel.writeString(token);
        parcel.writeInt(sex);
        parcel.writeString(bindPhoneNum);
        parcel.writeString(userHeadUrl);
        parcel.writeDouble(coin);
        parcel.writeDouble(blackCoin);
        parcel.writeInt(isVip);
        parcel.writeString(vipName);
        parcel.writeInt(isIdentityReg);
        parcel.writeString(cardName);
        parcel.writeString(cardNumber);
        parcel.writeString(birthdate);
        parcel.writeString(appToken);
        parcel.writeInt(loginType);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(money);
        parcel.writeFloat(coinShare);
        parcel.writeInt(official);
        parcel.writeInt(isAgents);
        parcel.writeString(userChannelId);
        parcel.writeInt(isShowWelfareTips);
        parcel.writeInt(isGivingScore);
        parcel.writeInt(score);
        // writeTypedList records null lists distinctly, letting createTypedArrayList restore null.
        // List elements are written through their own Parcelable implementations.
        parcel.writeTypedList(subAccountInfos);
        parcel.writeTypedList(bankAccountInfoList);
        parcel.writeTypedList(medalList);
        parcel.writeInt(isNewUser);
        parcel.writeInt(isAppNewUser);
        parcel.writeInt(showVipIcon);
        parcel.writeInt(youngModState);
        parcel.writeString(adChannelId);
        parcel.writeString(uidToutiao);
        parcel.writeDouble(welfareCoin);
        parcel.writeString(auditNickname);
        parcel.writeString(auditHeadurl);
        parcel.writeInt(allowUpdateNickname);
        parcel.writeInt(allowUpdateHead);
        parcel.writeInt(isPopupPreferences);
        parcel.writeInt(isOfficialCertification);
        parcel.writeString(officialCertificationImgUrl);
        parcel.writeString(officialCertificationContent);
        parcel.writeString(banner);
        parcel.writeString(lastIp);
        parcel.writeInt(loginDays);
        parcel.writeString(ipCity);
        parcel.writeDouble(dianquan);
        parcel.writeInt(supercardStatus);
        parcel.writeLong(supercardExpireTime);
        parcel.writeString(headFrameUrl);
        parcel.writeString(userTitleUrl);
        parcel.writeTypedList(exchangeCodeInfoList);
    }

    /**
     * No null check. toString and toChannelJsonString write "" for a null id, while the Parcel
     * carries the null through.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setIsAgents(int isAgents) {
        this.isAgents = isAgents;
    }

    public void setIsAppNewUser(int isAppNewUser) {
        this.isAppNewUser = isAppNewUser;
    }

    public void setIsIdentityReg(int isIdentityReg) {
        this.isIdentityReg = isIdentityReg;
    }

    public void setAuditNickname(String auditNickname) {
        this.auditNickname = auditNickname;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getIsAgents() {
        return isAgents;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public List<SubAccountInfo> getSubAccountInfos() {
        return subAccountInfos;
    }

    public int getSupercardStatus() {
        return supercardStatus;
    }

    public void setOfficialCertificationImgUrl(String officialCertificationImgUrl) {
        this.officialCertificationImgUrl = officialCertificationImgUrl;
    }

    public String getUidToutiao() {
        return uidToutiao;
    }

    public String getUserChannelId() {
        return userChannelId;
    }

    public void setUidToutiao(String uidToutiao) {
        this.uidToutiao = uidToutiao;
    }

    public void setUserChannelId(String userChannelId) {
        this.userChannelId = userChannelId;
    }

    /**
     * Has no null check. toString writes "" for a null value, so a later fromOrgJsonString
     * restores "".
     */
    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public double getWelfareCoin() {
        return welfareCoin;
    }

    public int getYoungModState() {
        return youngModState;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public double getBlackCoin() {
        return blackCoin;
    }

    public void setAuditHeadurl(String auditHeadurl) {
        this.auditHeadurl = auditHeadurl;
    }

    public double getDianquan() {
        return dianquan;
    }

    public void setIsPopupPreferences(int isPopupPreferences) {
        this.isPopupPreferences = isPopupPreferences;
    }

    public int getIsAppNewUser() {
        return isAppNewUser;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    /**
     * Accepts any int; the STATUS_* constants cover 1 to 4, and nothing here rejects other values.
     */
    public void setSupercardStatus(int supercardStatus) {
        this.supercardStatus = supercardStatus;
    }

    public void setAllowUpdateHead(int allowUpdateHead) {
        this.allowUpdateHead = allowUpdateHead;
    }

    public void setWelfareCoin(double welfareCoin) {
        this.welfareCoin = welfareCoin;
    }

    /**
     * Stored as a long so optLong in fromOrgJsonString and writeLong in the Parcel keep the full
     * value; a missing JSON key gives 0.
     */
    public void setSupercardExpireTime(long supercardExpireTime) {
        this.supercardExpireTime = supercardExpireTime;
    }

    public void setUserTitleUrl(String userTitleUrl) {
        this.userTitleUrl = userTitleUrl;
    }

    public void setAllowUpdateNickname(int allowUpdateNickname) {
        this.allowUpdateNickname = allowUpdateNickname;
    }

    /**
     * fromOrgJsonString passes NaN here when "dianquan" is missing. The setter stores it
     * unchanged, and a later toString then takes its fallback path.
     */
    public void setDianquan(double dianquan) {
        this.dianquan = dianquan;
    }
}
