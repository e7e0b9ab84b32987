/*
 * A Parcelable that carries no data; a Parcel round trip writes nothing and yields a fresh empty
 * object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小号信息
 */
public class SubAccountInfo implements Parcelable {
    public SubAccountInfo() {
    }

    /**
     * Reads nothing, mirroring the empty writeToParcel; add any new field to both in the same
     * order.
     */
    protected SubAccountInfo(Parcel in) {
    }

    public static final Creator<SubAccountInfo> CREATOR = new Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel in) {
            return new SubAccountInfo(in);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
