/*
 * Wraps one int cloud-hook setting as a Parcelable. Its Parcel form is that single int, written by
 * writeToParcel and read by the protected constructor.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云挂机配置
 */
public class GameCloudHookConfigInfo implements Parcelable {
    private int cloudHook;

    public GameCloudHookConfigInfo() {
    }

    protected GameCloudHookConfigInfo(Parcel in) {
        cloudHook = in.readInt();
    }

    public static final Creator<GameCloudHookConfigInfo> CREATOR = new Creator<GameCloudHookConfigInfo>() {
        @Override
        public GameCloudHookConfigInfo createFromParcel(Parcel in) {
            return new GameCloudHookConfigInfo(in);
        }

        @Override
        public GameCloudHookConfigInfo[] newArray(int size) {
            return new GameCloudHookConfigInfo[size];
        }
    };

    /**
     * Returns the stored int; an instance made with the no-argument constructor reports 0 because
     * nothing here sets the field.
     */
    public int getCloudHook() {
        return cloudHook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cloudHook);
    }
}
