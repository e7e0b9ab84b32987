/*
 * A Parcelable with no fields: writing puts nothing in the parcel and reading takes nothing out.
 * It passes between components as an empty object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小号介绍
 */
public class AltIntroInfo implements Parcelable {
    public AltIntroInfo() {
    }

    protected AltIntroInfo(Parcel in) {
    }

    public static final Creator<AltIntroInfo> CREATOR = new Creator<AltIntroInfo>() {
        @Override
        public AltIntroInfo createFromParcel(Parcel in) {
            return new AltIntroInfo(in);
        }

        @Override
        public AltIntroInfo[] newArray(int size) {
            return new AltIntroInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
