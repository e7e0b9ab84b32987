package com.brivivia.sdk.presenter;

/**
 * The SDK's own presenter base.
 */
public class BasePresenter extends com.brivivia.framework.base.BasePresenter {
}
