/*
 * An empty Parcelable holder: writeToParcel adds nothing and the parcel constructor reads nothing,
 * so both sides stay in step with no fields.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结算账户信息
 */
public class BankAccountInfo implements Parcelable {
    public BankAccountInfo() {
    }

    protected BankAccountInfo(Parcel in) {
    }

    /**
     * The creator rebuilds an instance through the parcel constructor and makes typed arrays for
     * the platform.
     */
    public static final Creator<BankAccountInfo> CREATOR = new Creator<BankAccountInfo>() {
        @Override
        public BankAccountInfo createFromParcel(Parcel in) {
            return new BankAccountInfo(in);
        }

        @Override
        public BankAccountInfo[] newArray(int size) {
            return new BankAccountInfo[size];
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
