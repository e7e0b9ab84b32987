package com.brivivia.sdk.api;

/**
 * Implemented by the game: receives the result of SDKApi.pay.
 */
public interface OnPayListener {

    void onPaySuccess(String orderInfo);

    void onPayFailed(String msg);

    /**
     * The player left without paying. This is separate from onPayFailed.
     */
    void onPayCancel();
}
