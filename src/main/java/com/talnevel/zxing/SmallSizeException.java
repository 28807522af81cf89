package com.talnevel.zxing;

/**
 * Thrown by {@link MultiFormatReader#decodeWithState} when a QR code was found inside the scan area
 * but is too small there to be read: the scan screen zooms in (R.id.zoom_code) instead of treating
 * the frame as a failure.
 */
public final class SmallSizeException extends ReaderException {

    /**
     * No cause. The type alone marks a located but too small QR code.
     */
    public SmallSizeException() {
        super();
    }
}
