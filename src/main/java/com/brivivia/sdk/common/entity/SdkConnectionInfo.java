/*
 * Wraps a VipServiceConfigInfo and passes it through a Parcel as a nested Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK 建联配置
 */
public class SdkConnectionInfo implements Parcelable {
    private VipServiceConfigInfo vipServiceConfig;

    public SdkConnectionInfo() {
    }

    protected SdkConnectionInfo(Parcel in) {
        // Passing VipServiceConfigInfo's class loader lets the Parcel find the nested class. A
        // null config that writeToParcel wrote comes back as null.
        vipServiceConfig = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
    }

    public static final Creator<SdkConnectionInfo> CREATOR = new Creator<SdkConnectionInfo>() {
        @Override
        public SdkConnectionInfo createFromParcel(Parcel in) {
            return new SdkConnectionInfo(in);
        }

        @Override
        public SdkConnectionInfo[] newArray(int size) {
            return new SdkConnectionInfo[size];
        }
    };

    /**
     * The VIP service ("添加专属客服企微") config.
     */
    public VipServiceConfigInfo getVipServiceConfig() {
        return vipServiceConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object with the same flags, so its own writeToParcel runs inside this
        // Parcel.
        dest.writeParcelable(vipServiceConfig, flags);
    }
}
