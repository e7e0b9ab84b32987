/*
 * A Parcelable with no fields, so a round trip through a Parcel writes nothing and rebuilds a
 * fresh empty object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兑换码信息
 */
public class ExchangeCodeInfo implements Parcelable {
    public ExchangeCodeInfo() {
    }

    protected ExchangeCodeInfo(Parcel in) {
    }

    public static final Creator<ExchangeCodeInfo> CREATOR = new Creator<ExchangeCodeInfo>() {
        @Override
        public ExchangeCodeInfo createFromParcel(Parcel in) {
            return new ExchangeCodeInfo(in);
        }

        @Override
        public ExchangeCodeInfo[] newArray(int size) {
            return new ExchangeCodeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor; any field added later must be written here
     * and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
