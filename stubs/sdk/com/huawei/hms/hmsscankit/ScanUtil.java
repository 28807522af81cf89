// Stand-in for Huawei ScanKit (com.huawei.hms.hmsscankit.ScanUtil), which is served only by Huawei's repository.
// Decoding is done by ZXing over the bitmap's pixels, so the answer is whatever the picture holds.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanUtil {

    /** Longest side, in pixels, that compressBitmap keeps. */
    private static final int MAX_SIDE = 2000;

    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(HmsScanBase.QRCODE_SCAN_TYPE, BarcodeFormat.QR_CODE);
        FORMATS.put(HmsScanBase.AZTEC_SCAN_TYPE, BarcodeFormat.AZTEC);
        FORMATS.put(HmsScanBase.DATAMATRIX_SCAN_TYPE, BarcodeFormat.DATA_MATRIX);
        FORMATS.put(HmsScanBase.PDF417_SCAN_TYPE, BarcodeFormat.PDF_417);
        FORMATS.put(HmsScanBase.CODE39_SCAN_TYPE, BarcodeFormat.CODE_39);
        FORMATS.put(HmsScanBase.CODE93_SCAN_TYPE, BarcodeFormat.CODE_93);
        FORMATS.put(HmsScanBase.CODE128_SCAN_TYPE, BarcodeFormat.CODE_128);
        FORMATS.put(HmsScanBase.EAN13_SCAN_TYPE, BarcodeFormat.EAN_13);
        FORMATS.put(HmsScanBase.EAN8_SCAN_TYPE, BarcodeFormat.EAN_8);
        FORMATS.put(HmsScanBase.ITF14_SCAN_TYPE, BarcodeFormat.ITF);
        FORMATS.put(HmsScanBase.UPCCODE_A_SCAN_TYPE, BarcodeFormat.UPC_A);
        FORMATS.put(HmsScanBase.UPCCODE_E_SCAN_TYPE, BarcodeFormat.UPC_E);
        FORMATS.put(HmsScanBase.CODABAR_SCAN_TYPE, BarcodeFormat.CODABAR);
    }

    /**
     * Decodes the picture at the path, sampled down so that its longest side is at most
     * MAX_SIDE pixels. Returns null when the file is missing or not a picture.
     */
    public static Bitmap compressBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Finds every code of the formats in options (all formats when the mode is 0) in the bitmap.
     * Returns an empty array when none is found.
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new HmsScan[0];
        }
        int mode = options == null ? HmsScanBase.ALL_SCAN_TYPE : options.mode;
        boolean photoMode = options != null && options.photoMode;

        Bitmap source = bitmap;
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource luminance = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
            if (mode == HmsScanBase.ALL_SCAN_TYPE || (mode & e.getKey()) != 0) {
                formats.add(e.getValue());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (photoMode) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        GenericMultipleBarcodeReader multiReader = new GenericMultipleBarcodeReader(reader);
        Result[] results = decode(multiReader, new BinaryBitmap(new HybridBinarizer(luminance)), hints);
        if (results.length == 0) {
            results = decode(multiReader, new BinaryBitmap(new GlobalHistogramBinarizer(luminance)), hints);
        }

        List<HmsScan> scans = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Result r : results) {
            if (r == null || r.getText() == null || !seen.add(r.getBarcodeFormat() + ":" + r.getText())) {
                continue;
            }
            scans.add(new HmsScan(r.getText(), toScanType(r.getBarcodeFormat()), toPoints(r.getResultPoints())));
        }
        return scans.toArray(new HmsScan[0]);
    }

    private static Result[] decode(GenericMultipleBarcodeReader reader, BinaryBitmap image, Map<DecodeHintType, Object> hints) {
        try {
            return reader.decodeMultiple(image, hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }

    private static int toScanType(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
            if (e.getValue() == format) {
                return e.getKey();
            }
        }
        return HmsScanBase.FORMAT_UNKNOWN;
    }

    private static Point[] toPoints(ResultPoint[] resultPoints) {
        List<Point> points = new ArrayList<>();
        if (resultPoints != null) {
            for (ResultPoint p : resultPoints) {
                if (p != null) {
                    points.add(new Point(Math.round(p.getX()), Math.round(p.getY())));
                }
            }
        }
        return points.toArray(new Point[0]);
    }
}
