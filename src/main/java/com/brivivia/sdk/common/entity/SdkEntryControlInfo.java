/*
 * A Parcelable with no fields; writing it adds nothing to the Parcel, and reading it back gives an
 * empty instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK 入口管控
 */
public class SdkEntryControlInfo implements Parcelable {
    public SdkEntryControlInfo() {
    }

    protected SdkEntryControlInfo(Parcel in) {
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a Parcel or to make arrays of
     * it.
     */
    public static final Creator<SdkEntryControlInfo> CREATOR = new Creator<SdkEntryControlInfo>() {
        @Override
        public SdkEntryControlInfo createFromParcel(Parcel in) {
            return new SdkEntryControlInfo(in);
        }

        @Override
        public SdkEntryControlInfo[] newArray(int size) {
            return new SdkEntryControlInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
