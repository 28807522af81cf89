// Stand-in for SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat), a vendor-only AAR.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21(12),
    BGR888(24),
    RGBA8888(32);

    private final int bitsPerPixel;

    PixelFormat(int bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
    }

    /** Bytes one frame of this format and size takes. */
    public int frameBytes(int width, int height) {
        return width * height * bitsPerPixel / 8;
    }
}
