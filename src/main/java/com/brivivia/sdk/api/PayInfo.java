/*
 * Carries the game's order to the pay page as the "payinfo" extra of SDKApi.pay. The game supplies
 * the order id, product name and price in yuan; the pay page sets coupon, subsidy and the amount
 * charged. Fields cross the Parcel in one fixed order.
 */
package com.brivivia.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

/**
 * 支付信息：the game's order (its order id, product and price in yuan) and what the pay page
 * adds to it (coupon, subsidy, the amount the server charged).
 */
public class PayInfo implements Parcelable {
    private String cpOrderId;
    private String productName;
    private double money;
    /**
     * Starts as "" rather than null, so an order with no coupon still has a value to send.
     */
    private String coupon = "";
    private int isUseSubsidy;
    private int adMoney;

    public PayInfo(String cpOrderId, String productName, double money) {
        this.cpOrderId = cpOrderId;
        this.productName = productName;
        this.money = money;
    }

    /**
     * Reads in the exact order writeToParcel writes; adding or moving a field means changing both
     * together.
     */
    protected PayInfo(Parcel in) {
        cpOrderId = in.readString();
        productName = in.readString();
        money = in.readDouble();
        coupon = in.readString();
        isUseSubsidy = in.readInt();
        adMoney = in.readInt();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * 金额（元），e.g. "6" or "6.5"
     */
    public String getMoneyYuan() {
        // "0.##" drops trailing zeros and keeps at most two decimals: 6.0 gives "6" and 6.499
        // gives "6.5". The decimal separator follows the default locale.
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * The same yuan amount as a raw double, unformatted.
     */
    public double getRealMoney() {
        return money;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getIsUseSubsidy() {
        return isUseSubsidy;
    }

    public void setIsUseSubsidy(int isUseSubsidy) {
        this.isUseSubsidy = isUseSubsidy;
    }

    /**
     * 服务端返回的实付金额（分）
     */
    public int getAdMoney() {
        return adMoney;
    }

    public void setAdMoney(int adMoney) {
        this.adMoney = adMoney;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpOrderId);
        dest.writeString(productName);
        dest.writeDouble(money);
        dest.writeString(coupon);
        dest.writeInt(isUseSubsidy);
        dest.writeInt(adMoney);
    }
}
