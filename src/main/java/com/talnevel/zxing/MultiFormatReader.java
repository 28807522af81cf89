package com.talnevel.zxing;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Collection;
import java.util.Map;

/**
 * The app's reader on top of ZXing's com.google.zxing.MultiFormatReader: it decodes only inside a
 * scan area, and reports a QR code that is there but too small to read as
 * {@link SmallSizeException} so that the camera can zoom in.
 */
public final class MultiFormatReader {

    /** A located QR code narrower than this share of the scan area counts as too small. */
    private static final float SMALL_SIZE_RATIO = 0.25f;

    private final com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();
    private Map<DecodeHintType, ?> hints;

    public void setHints(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        // Hints are kept so that isSmallQrCode can read the allowed formats and pass the same
        // hints to the detector.
        reader.setHints(hints);
    }

    /**
     * Decodes the part of {@code image} inside {@code frameRect} (whole image when null). Result
     * points are given in the coordinates of the whole image.
     *
     * @throws SmallSizeException a QR code was located in the area but is smaller than a quarter of
     *                            its width
     * @throws ReaderException    nothing was found
     */
    public Result decodeWithState(BinaryBitmap image, Rect frameRect) throws ReaderException {
        int left = 0;
        int top = 0;
        BinaryBitmap area = image;
        // When cropping is not supported, the whole image is decoded and points need no shift.
        if (frameRect != null && image.isCropSupported()) {
            int l = Math.max(0, frameRect.left);
            int t = Math.max(0, frameRect.top);
            int r = Math.min(image.getWidth(), frameRect.right);
            int b = Math.min(image.getHeight(), frameRect.bottom);
            // Crops only when the clamped frame is non-empty and smaller than the image. A frame
            // off the image, or one covering it entirely, decodes the whole image.
            if (r > l && b > t && (r - l < image.getWidth() || b - t < image.getHeight())) {
                area = image.crop(l, t, r - l, b - t);
                left = l;
                top = t;
            }
        }
        Result result;
        try {
            result = reader.decodeWithState(area);
        } catch (NotFoundException e) {
            // Checked only with a frame and only after nothing decoded. A too-small code found in
            // the area then asks for zoom instead of a plain failure.
            if (frameRect != null && isSmallQrCode(area)) {
                throw new SmallSizeException();
            }
            throw new ReaderException(e);
        }
        // No crop, or a crop at the origin: the points are already in whole-image coordinates.
        if (left == 0 && top == 0) {
            return result;
        }
        return moved(result, left, top);
    }

    public void reset() {
        reader.reset();
    }

    /** True when the QR finder patterns are found in {@code area} and lie close together. */
    private boolean isSmallQrCode(BinaryBitmap area) {
        Object formats = hints == null ? null : hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // When QR_CODE is not among the allowed formats, the frame is never reported as small.
        if (formats instanceof Collection && !((Collection<?>) formats).contains(BarcodeFormat.QR_CODE)) {
            return false;
        }
        try {
            DetectorResult located = new Detector(area.getBlackMatrix()).detect(hints);
            ResultPoint[] points = located.getPoints();
            // points[1] is the top-left and points[2] the top-right finder pattern
            float size = ResultPoint.distance(points[1], points[2]);
            // An area 400px wide gives a threshold of 100px, so a finder distance of 80px counts
            // as small.
            return size < area.getWidth() * SMALL_SIZE_RATIO;
        } catch (com.google.zxing.ReaderException e) {
            return false;
        }
    }

    private static Result moved(Result result, int dx, int dy) {
        ResultPoint[] points = result.getResultPoints();
        ResultPoint[] movedPoints = null;
        if (points != null) {
            movedPoints = new ResultPoint[points.length];
            for (int i = 0; i < points.length; i++) {
                ResultPoint p = points[i];
                // A point at (10, 20) in an area cropped at (100, 50) becomes (110, 70).
                movedPoints[i] = p == null ? null : new ResultPoint(p.getX() + dx, p.getY() + dy);
            }
        }
        Result movedResult = new Result(result.getText(), result.getRawBytes(), result.getNumBits(),
                movedPoints, result.getBarcodeFormat(), result.getTimestamp());
        // The new Result would otherwise lose orientation, error-correction and similar metadata.
        movedResult.putAllMetadata(result.getResultMetadata());
        return movedResult;
    }
}
