/*
 * Holds thirteen read-only values, six strings and then seven ints, carried between components as
 * a Parcelable. The parcel constructor and writeToParcel list them in the same order, which is
 * what lets an instance survive being parceled. The getters only hand the values back.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实名管控配置
 */
public class ControlInfo implements Parcelable {
    private String tip;
    private String notice;
    private String name;
    private String label;
    private String subtitle;
    private String desc;
    private int code;
    private int level;
    private int mode;
    private int timeout;
    private int defaultLevel;
    private int extra;
    private int loginMode;

    public ControlInfo() {
    }

    protected ControlInfo(Parcel in) {
        // The order must match writeToParcel exactly: tip, notice, name, label, subtitle and desc
        // as strings, then code, level, mode, timeout, defaultLevel, extra and loginMode as ints.
        // Reading one out of place shifts every later value.
        tip = in.readString();
        notice = in.readString();
        name = in.readString();
        label = in.readString();
        subtitle = in.readString();
        desc = in.readString();
        // Strings and ints share one stream, so a misplaced read also mixes types rather than just
        // swapping values.
        code = in.readInt();
        level = in.readInt();
        mode = in.readInt();
        timeout = in.readInt();
        defaultLevel = in.readInt();
        extra = in.readInt();
        loginMode = in.readInt();
    }

    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel in) {
            return new ControlInfo(in);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };

    public String getTip() {
        return tip;
    }

    public String getNotice() {
        return notice;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public int getMode() {
        return mode;
    }

    public int getTimeout() {
        // Returned as stored, with no unit conversion here.
        return timeout;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public int getExtra() {
        return extra;
    }

    public int getLoginMode() {
        return loginMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are carried through writeString and come back as null.
        dest.writeString(tip);
        dest.writeString(notice);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(subtitle);
        dest.writeString(desc);
        dest.writeInt(code);
        dest.writeInt(level);
        dest.writeInt(mode);
        dest.writeInt(timeout);
        dest.writeInt(defaultLevel);
        dest.writeInt(extra);
        dest.writeInt(loginMode);
    }
}
