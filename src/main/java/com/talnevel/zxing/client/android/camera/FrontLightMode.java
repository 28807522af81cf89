package com.talnevel.zxing.client.android.camera;

/**
 * Torch use while scanning (ScanConfig.Builder.setFrontLightMode): always on, switched with the
 * ambient light, or off.
 */
public enum FrontLightMode {
    /**
     * The constant order fixes ordinal() values.
     */
    ON,
    AUTO,
    OFF
}
