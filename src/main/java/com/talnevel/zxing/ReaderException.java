package com.talnevel.zxing;

/**
 * The app's reader exception: what {@link MultiFormatReader#decodeWithState} throws when a frame
 * gives no result. Stock ZXing's com.google.zxing.ReaderException cannot be extended outside its
 * package, so the app's own reader failures ({@link SmallSizeException}) derive from this one; the
 * stock failure is kept as the cause.
 */
public class ReaderException extends Exception {

    /**
     * Used by SmallSizeException, which has no underlying ZXing failure to keep.
     */
    public ReaderException() {
        super();
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }
}
