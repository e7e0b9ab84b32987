/*
 * Holds the contact settings for customer service: fifteen texts, such as the WeChat, phone,
 * email, web and QQ entries, and two int settings. All of them pass through a Parcel in one fixed
 * layout, with the strings first in declaration order and the two ints last. The class has only
 * getters, so values come from the Parcel constructor or stay null and 0.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客服信息
 */
public class ServiceInfo implements Parcelable {
    private String wechatUrl;
    private String wechatAccount;
    private String wechatTip;
    private String phone;
    private String phoneTitle;
    private String email;
    private String emailTitle;
    private String url;
    private String urlTitle;
    private String notice;
    private String qqTitle;
    private String qqGroup;
    private String qqGroupKey;
    private String copyTip;
    private String manualServiceParam;
    /**
     * The two ints follow every string in the Parcel, and the code sets no range on them.
     */
    private int wechatOpenType;
    private int manualServiceSwitch;

    public ServiceInfo() {
    }

    /**
     * Reads the fifteen strings and then the two ints, in the order writeToParcel writes them.
     * Because the texts share one type, a mismatch fails silently: if writeToParcel gained a
     * string after wechatAccount but this constructor did not, wechatTip would receive the new
     * value and phone the old tip.
     */
    protected ServiceInfo(Parcel in) {
        wechatUrl = in.readString();
        wechatAccount = in.readString();
        wechatTip = in.readString();
        phone = in.readString();
        phoneTitle = in.readString();
        email = in.readString();
        emailTitle = in.readString();
        url = in.readString();
        urlTitle = in.readString();
        notice = in.readString();
        qqTitle = in.readString();
        qqGroup = in.readString();
        qqGroupKey = in.readString();
        copyTip = in.readString();
        manualServiceParam = in.readString();
        wechatOpenType = in.readInt();
        manualServiceSwitch = in.readInt();
    }

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public String getWechatTip() {
        return wechatTip;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneTitle() {
        return phoneTitle;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getNotice() {
        return notice;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getCopyTip() {
        return copyTip;
    }

    /**
     * Returned as read from the Parcel, so it may be null.
     */
    public String getManualServiceParam() {
        return manualServiceParam;
    }

    public int getWechatOpenType() {
        return wechatOpenType;
    }

    public int getManualServiceSwitch() {
        return manualServiceSwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor: 17 values, strings before ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wechatUrl);
        dest.writeString(wechatAccount);
        dest.writeString(wechatTip);
        dest.writeString(phone);
        dest.writeString(phoneTitle);
        dest.writeString(email);
        dest.writeString(emailTitle);
        dest.writeString(url);
        dest.writeString(urlTitle);
        dest.writeString(notice);
        dest.writeString(qqTitle);
        dest.writeString(qqGroup);
        dest.writeString(qqGroupKey);
        dest.writeString(copyTip);
        dest.writeString(manualServiceParam);
        dest.writeInt(wechatOpenType);
        dest.writeInt(manualServiceSwitch);
    }
}
