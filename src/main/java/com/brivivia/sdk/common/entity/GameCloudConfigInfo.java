/*
 * Wraps one int setting for cloud play as a Parcelable whose Parcel form is just that int, read
 * back by the protected constructor.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏云管控参数
 */
public class GameCloudConfigInfo implements Parcelable {
    private int cloudGame;

    public GameCloudConfigInfo() {
    }

    protected GameCloudConfigInfo(Parcel in) {
        cloudGame = in.readInt();
    }

    public static final Creator<GameCloudConfigInfo> CREATOR = new Creator<GameCloudConfigInfo>() {
        @Override
        public GameCloudConfigInfo createFromParcel(Parcel in) {
            return new GameCloudConfigInfo(in);
        }

        @Override
        public GameCloudConfigInfo[] newArray(int size) {
            return new GameCloudConfigInfo[size];
        }
    };

    /**
     * Returns the stored int; an instance made with the no-argument constructor gives 0, since no
     * setter exists.
     */
    public int getCloudGame() {
        return cloudGame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cloudGame);
    }
}
