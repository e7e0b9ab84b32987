/*
 * A Parcelable that holds no data, so both writeToParcel and the Parcel constructor leave the
 * Parcel untouched.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册建联配置
 */
public class RegConnectionInfo implements Parcelable {
    public RegConnectionInfo() {
    }

    /**
     * Reads nothing because nothing was written; a field added later must be read here in its
     * write order.
     */
    protected RegConnectionInfo(Parcel in) {
    }

    public static final Creator<RegConnectionInfo> CREATOR = new Creator<RegConnectionInfo>() {
        @Override
        public RegConnectionInfo createFromParcel(Parcel in) {
            return new RegConnectionInfo(in);
        }

        @Override
        public RegConnectionInfo[] newArray(int size) {
            return new RegConnectionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty write, kept in step with the empty read above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
