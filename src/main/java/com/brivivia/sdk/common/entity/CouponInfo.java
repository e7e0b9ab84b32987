/*
 * Holds one coupon's id, name, type and two money amounts, all as strings, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the five strings in the same order, because a Parcel stores values by position and not by field
 * name.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代金券：满 fullmoney 元减 reducemoney 元；类型 11 的券显示自己的名字。
 */
public class CouponInfo implements Parcelable {
    private String couponid;
    private String couponname;
    private String coupontype;
    private String fullmoney;
    private String reducemoney;

    /**
     * This is the only constructor. It reads the fields back in the order writeToParcel wrote
     * them, so a new field must go in at the same position on both sides.
     */
    protected CouponInfo(Parcel in) {
        couponid = in.readString();
        couponname = in.readString();
        coupontype = in.readString();
        fullmoney = in.readString();
        reducemoney = in.readString();
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel in) {
            return new CouponInfo(in);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };

    public String getCouponId() {
        return couponid;
    }

    public String getCouponName() {
        return couponname;
    }

    public String getCouponType() {
        return coupontype;
    }

    public String getFullMoney() {
        return fullmoney;
    }

    public String getReduceMoney() {
        return reducemoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponid);
        dest.writeString(couponname);
        dest.writeString(coupontype);
        dest.writeString(fullmoney);
        dest.writeString(reducemoney);
    }
}
