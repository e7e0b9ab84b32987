/*
 * Carries an app id and a download address between components by parcel; the parcel constructor is
 * the only code here that sets them.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 盒子 App 信息
 */
public class BtgoAppInfo implements Parcelable {
    private int appId;
    private String downloadUrl;

    public BtgoAppInfo() {
    }

    protected BtgoAppInfo(Parcel in) {
        // Reads in the order writeToParcel writes, the int and then the string, so a change to one
        // side needs the same change on the other.
        appId = in.readInt();
        downloadUrl = in.readString();
    }

    public static final Creator<BtgoAppInfo> CREATOR = new Creator<BtgoAppInfo>() {
        @Override
        public BtgoAppInfo createFromParcel(Parcel in) {
            return new BtgoAppInfo(in);
        }

        @Override
        public BtgoAppInfo[] newArray(int size) {
            return new BtgoAppInfo[size];
        }
    };

    public int getAppId() {
        return appId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        // downloadUrl may be null; writeString and readString carry null through.
        dest.writeString(downloadUrl);
    }
}
