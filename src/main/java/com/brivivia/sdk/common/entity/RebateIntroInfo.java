/*
 * A Parcelable with no fields; its Parcel form is empty, so unparcelling returns a new default
 * instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返利介绍
 */
public class RebateIntroInfo implements Parcelable {
    public RebateIntroInfo() {
    }

    protected RebateIntroInfo(Parcel in) {
    }

    /**
     * The static CREATOR lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<RebateIntroInfo> CREATOR = new Creator<RebateIntroInfo>() {
        @Override
        public RebateIntroInfo createFromParcel(Parcel in) {
            return new RebateIntroInfo(in);
        }

        @Override
        public RebateIntroInfo[] newArray(int size) {
            return new RebateIntroInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the constructor that reads nothing; both sides must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
