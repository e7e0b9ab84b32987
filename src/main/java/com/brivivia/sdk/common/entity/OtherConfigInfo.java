/*
 * Bundles five text settings and seven int switches and passes them through a Parcel. The Parcel
 * layout is positional: the five strings come first, then the seven ints, each group in
 * declaration order, and writeToParcel and the protected constructor must keep that order. The
 * class has getters only, so an instance from the no-argument constructor returns null for each
 * text and 0 for each switch.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 零散配置
 */
public class OtherConfigInfo implements Parcelable {
    private String rebateTipWithLink;
    private String rebateTipDefault;
    private String rebateLink;
    private String serviceAnnouncement;
    private String alipayTips;
    /**
     * The seven int fields are read through their getters as flags. The code puts no range on
     * them, so any int read from the Parcel is kept as it is.
     */
    private int hideTip;
    private int hjCouponSwitch;
    private int jbCouponSwitch;
    private int flbCouponSwitch;
    private int djCouponSwitch;
    private int subsidyOverlaySwitch;
    private int flbPaySwitch;

    public OtherConfigInfo() {
    }

    /**
     * Order matters here. For example, swapping the reads of hjCouponSwitch and jbCouponSwitch
     * would give each field the other's value with no error, because both are ints.
     */
    protected OtherConfigInfo(Parcel in) {
        rebateTipWithLink = in.readString();
        rebateTipDefault = in.readString();
        rebateLink = in.readString();
        serviceAnnouncement = in.readString();
        alipayTips = in.readString();
        hideTip = in.readInt();
        hjCouponSwitch = in.readInt();
        jbCouponSwitch = in.readInt();
        flbCouponSwitch = in.readInt();
        djCouponSwitch = in.readInt();
        subsidyOverlaySwitch = in.readInt();
        flbPaySwitch = in.readInt();
    }

    public static final Creator<OtherConfigInfo> CREATOR = new Creator<OtherConfigInfo>() {
        @Override
        public OtherConfigInfo createFromParcel(Parcel in) {
            return new OtherConfigInfo(in);
        }

        @Override
        public OtherConfigInfo[] newArray(int size) {
            return new OtherConfigInfo[size];
        }
    };

    public String getRebateTipWithLink() {
        return rebateTipWithLink;
    }

    public String getRebateTipDefault() {
        return rebateTipDefault;
    }

    public String getRebateLink() {
        return rebateLink;
    }

    public String getServiceAnnouncement() {
        return serviceAnnouncement;
    }

    public String getAlipayTips() {
        return alipayTips;
    }

    public int getHideTip() {
        return hideTip;
    }

    public int getHjCouponSwitch() {
        return hjCouponSwitch;
    }

    public int getJbCouponSwitch() {
        return jbCouponSwitch;
    }

    public int getFlbCouponSwitch() {
        return flbCouponSwitch;
    }

    public int getDjCouponSwitch() {
        return djCouponSwitch;
    }

    public int getSubsidyOverlaySwitch() {
        return subsidyOverlaySwitch;
    }

    public int getFlbPaySwitch() {
        return flbPaySwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings before the ints so the layout matches the constructor; a new field must
     * be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rebateTipWithLink);
        dest.writeString(rebateTipDefault);
        dest.writeString(rebateLink);
        dest.writeString(serviceAnnouncement);
        dest.writeString(alipayTips);
        dest.writeInt(hideTip);
        dest.writeInt(hjCouponSwitch);
        dest.writeInt(jbCouponSwitch);
        dest.writeInt(flbCouponSwitch);
        dest.writeInt(djCouponSwitch);
        dest.writeInt(subsidyOverlaySwitch);
        dest.writeInt(flbPaySwitch);
    }
}
