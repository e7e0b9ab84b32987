/*
 * Holds an int relation flag and a service link and passes them through a Parcel, the int first
 * and then the string. SdkConnectionInfo writes it into its own Parcel as a nested Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VIP 客服配置: whether the user has added the exclusive service, and its link.
 */
public class VipServiceConfigInfo implements Parcelable {
    /** 1 when the user is linked with the VIP service */
    private int relation;
    private String serviceUrl;

    public VipServiceConfigInfo() {
    }

    /**
     * Reads relation and then serviceUrl, the order writeToParcel uses; an instance from the
     * no-argument constructor has relation 0 and a null link.
     */
    protected VipServiceConfigInfo(Parcel in) {
        relation = in.readInt();
        serviceUrl = in.readString();
    }

    public static final Creator<VipServiceConfigInfo> CREATOR = new Creator<VipServiceConfigInfo>() {
        @Override
        public VipServiceConfigInfo createFromParcel(Parcel in) {
            return new VipServiceConfigInfo(in);
        }

        @Override
        public VipServiceConfigInfo[] newArray(int size) {
            return new VipServiceConfigInfo[size];
        }
    };

    public int getRelation() {
        return relation;
    }

    /**
     * Returned as read from the Parcel, so it may be null.
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(relation);
        dest.writeString(serviceUrl);
    }
}
