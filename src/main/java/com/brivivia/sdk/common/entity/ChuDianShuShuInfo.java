/*
 * A Parcelable without fields; parceling writes and reads nothing, so an instance comes back as a
 * fresh empty object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 触点数数配置
 */
public class ChuDianShuShuInfo implements Parcelable {
    public ChuDianShuShuInfo() {
    }

    protected ChuDianShuShuInfo(Parcel in) {
    }

    public static final Creator<ChuDianShuShuInfo> CREATOR = new Creator<ChuDianShuShuInfo>() {
        @Override
        public ChuDianShuShuInfo createFromParcel(Parcel in) {
            // Ignores the parcel's contents, as nothing stored needs restoring.
            return new ChuDianShuShuInfo(in);
        }

        @Override
        public ChuDianShuShuInfo[] newArray(int size) {
            return new ChuDianShuShuInfo[size];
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
