package com.brivivia.sdk.data.remote.task;

/**
 * 下单结果：the server's order for the game's order, how it is paid and whether it already is.
 */
public class PayOrderTask {
    /**
     * The server's own order, created for the game's order; getPayStatus tells whether it is
     * already paid.
     */
    private String orderid;
    private int paytype;
    private int paystatus;
    private String message;
    /**
     * Cents: 1000 is 10.00 in the main unit.
     */
    private int admoney;
    private String payurl;
    private String paydata;

    public String getOrderId() {
        return orderid;
    }

    public int getPayType() {
        return paytype;
    }

    /**
     * 1 = 已支付
     */
    public int getPayStatus() {
        return paystatus;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 实付金额（分）
     */
    public int getAdMoney() {
        return admoney;
    }

    /**
     * 支付页链接（H5支付）
     */
    public String getPayUrl() {
        return payurl;
    }

    /**
     * 扫码支付数据：JSON with "qrcode" (Base64 image) and "money" (cents)
     */
    public String getPayData() {
        return paydata;
    }
}
