/*
 * Holds a message's type and id as ints and its title, content and time as strings, and passes
 * them through a Parcel. The write side and the read side follow the same order: two ints, then
 * three strings.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的消息: a message to the user, of a type (MsgLoader) and with the id of the message it is.
 */
public class MineMsgInfo implements Parcelable {
    private int msgType;
    private int msgId;
    private String title;
    private String content;
    private String time;

    public MineMsgInfo() {
    }

    /**
     * Must mirror writeToParcel exactly; reading a string where an int was written would shift
     * every later field.
     */
    protected MineMsgInfo(Parcel in) {
        msgType = in.readInt();
        msgId = in.readInt();
        title = in.readString();
        content = in.readString();
        time = in.readString();
    }

    public static final Creator<MineMsgInfo> CREATOR = new Creator<MineMsgInfo>() {
        @Override
        public MineMsgInfo createFromParcel(Parcel in) {
            return new MineMsgInfo(in);
        }

        @Override
        public MineMsgInfo[] newArray(int size) {
            return new MineMsgInfo[size];
        }
    };

    /**
     * Both int codes are 0 when the object comes from the no-argument constructor, since no
     * setters exist.
     */
    public int getMsgType() {
        return msgType;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeInt(msgId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
    }
}
