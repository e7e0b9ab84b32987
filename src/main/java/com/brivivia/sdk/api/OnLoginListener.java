package com.brivivia.sdk.api;

/**
 * Implemented by the game: receives the result of SDKApi.login.
 */
public interface OnLoginListener {

    void onLoginSuccess(String userId, String token);

    /**
     * Called instead of onLoginSuccess when the player changes to another account.
     */
    void onSwitchAccount(String userId, String token);
}
