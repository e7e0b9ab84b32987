/*
 * Carries four int codes and three strings as a Parcelable. writeToParcel puts the ints first in
 * field order and then the texts, and the protected constructor reads them back in the same order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送消息：类型 1 文本、2 应用、3 更新
 */
public class PushInfo implements Parcelable {
    private int pushType;
    private int pushValue;
    private int actionType;
    /**
     * These ints are stored as the Parcel gives them; nothing here checks pushType against the
     * listed push types.
     */
    private int forceFlag;
    private String title;
    private String content;
    private String url;

    public PushInfo() {
    }

    /**
     * Mirrors writeToParcel: pushType, pushValue, actionType, forceFlag, then title, content, url.
     * A changed order would mix up the codes without any error.
     */
    protected PushInfo(Parcel in) {
        pushType = in.readInt();
        pushValue = in.readInt();
        actionType = in.readInt();
        forceFlag = in.readInt();
        title = in.readString();
        content = in.readString();
        url = in.readString();
    }

    public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel in) {
            return new PushInfo(in);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };

    public int getPushType() {
        return pushType;
    }

    public int getPushValue() {
        return pushValue;
    }

    public int getActionType() {
        return actionType;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * May be null, since readString gives back null when null was written.
     */
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pushType);
        dest.writeInt(pushValue);
        dest.writeInt(actionType);
        dest.writeInt(forceFlag);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
    }
}
