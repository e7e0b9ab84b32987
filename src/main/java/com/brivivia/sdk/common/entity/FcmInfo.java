/*
 * Carries a mode, a message and a type as a Parcelable. The setters fill it, and writeToParcel and
 * the Parcel constructor move the values in a fixed order: int, string, int.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 防沉迷管控信息：mode, the server's message and the control type (1 no payment, 2 one payment
 * over the limit, 3 the month's payments over the limit).
 */
public class FcmInfo implements Parcelable {
    private int mode;
    private String message;
    private int type;

    public FcmInfo() {
    }

    /**
     * Reads mode, message and type in the order writeToParcel wrote them; swapping the two readInt
     * calls would silently exchange mode and type.
     */
    protected FcmInfo(Parcel in) {
        mode = in.readInt();
        message = in.readString();
        type = in.readInt();
    }

    public static final Creator<FcmInfo> CREATOR = new Creator<FcmInfo>() {
        @Override
        public FcmInfo createFromParcel(Parcel in) {
            return new FcmInfo(in);
        }

        @Override
        public FcmInfo[] newArray(int size) {
            return new FcmInfo[size];
        }
    };

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores any int without checking it against the listed control types.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(message);
        dest.writeInt(type);
    }
}
