/*
 * Holds one icon address and passes it between components by parcel, writing and reading its
 * single string.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 渠道配置
 */
public class ChlConfInfo implements Parcelable {
    private String iconUrl;

    public ChlConfInfo() {
    }

    protected ChlConfInfo(Parcel in) {
        // The only field, so there is no order to keep yet; a new field must be read here in the
        // order it is written below.
        iconUrl = in.readString();
    }

    public static final Creator<ChlConfInfo> CREATOR = new Creator<ChlConfInfo>() {
        @Override
        public ChlConfInfo createFromParcel(Parcel in) {
            return new ChlConfInfo(in);
        }

        @Override
        public ChlConfInfo[] newArray(int size) {
            return new ChlConfInfo[size];
        }
    };

    public String getIconUrl() {
        // Null on an instance made with the no-argument constructor, since nothing here sets it.
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
    }
}
