/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so unparcelling yields an empty instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠送积分配置
 */
public class GivingScoreInfo implements Parcelable {
    public GivingScoreInfo() {
    }

    protected GivingScoreInfo(Parcel in) {
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel or to make
     * typed arrays of it.
     */
    public static final Creator<GivingScoreInfo> CREATOR = new Creator<GivingScoreInfo>() {
        @Override
        public GivingScoreInfo createFromParcel(Parcel in) {
            return new GivingScoreInfo(in);
        }

        @Override
        public GivingScoreInfo[] newArray(int size) {
            return new GivingScoreInfo[size];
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
