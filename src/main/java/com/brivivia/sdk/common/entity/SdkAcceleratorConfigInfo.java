package com.brivivia.sdk.common.entity;

/**
 * The user's accelerator (speed tool) settings, stored per user as JSON.
 */
public class SdkAcceleratorConfigInfo {

    /**
     * Holds no fields; the no-arg constructor only gives an empty instance.
     */
    public SdkAcceleratorConfigInfo() {
    }
}
