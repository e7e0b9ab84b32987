/*
 * A Parcelable with no state; writing it adds nothing to the Parcel, and the CREATOR rebuilds a
 * blank instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户福利配置
 */
public class UserWelfareConfigInfo implements Parcelable {
    public UserWelfareConfigInfo() {
    }

    /**
     * Consumes nothing from the Parcel because writeToParcel writes nothing; both must grow
     * together.
     */
    protected UserWelfareConfigInfo(Parcel in) {
    }

    public static final Creator<UserWelfareConfigInfo> CREATOR = new Creator<UserWelfareConfigInfo>() {
        @Override
        public UserWelfareConfigInfo createFromParcel(Parcel in) {
            return new UserWelfareConfigInfo(in);
        }

        @Override
        public UserWelfareConfigInfo[] newArray(int size) {
            return new UserWelfareConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The empty write is matched by the empty read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
