/*
 * Turns text into a black-on-white ARGB_8888 bitmap, either as a CODE_128 barcode or as a square
 * QR code. Both public methods build a ZXing hint map and let MultiFormatWriter encode the text
 * into a BitMatrix of the requested size. They then pass that matrix to toBitmap, which copies it
 * pixel by pixel. Encoding failures reach the caller as WriterException.
 */
package com.talnevel.xs.core.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 条形码、二维码位图生成（黑码白底，ARGB_8888）。
 */
public class EncodingHandler {

    /**
     * CODE_128 条形码，width x height 像素。Throws WriterException for text CODE_128 cannot hold.
     */
    public static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin 0 asks ZXing for no quiet zone, so the bars run to the bitmap edges and any white
        // border has to come from the surrounding layout.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
        return toBitmap(matrix);
    }

    /**
     * 正方形二维码，边长 size 像素，UTF-8，纠错级别 H（中间可以盖 logo）。
     */
    public static Bitmap create2Code(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Margin 1 keeps one module of white border around the QR symbol inside the square.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        return toBitmap(matrix);
    }

    /**
     * Sizes the bitmap from the matrix's own width and height, not from the size the caller
     * requested.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, so pixel (x, y) sits at y * w + x; with w = 200,
                // pixel (5, 2) is index 405.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stride w matches that row-by-row layout, so the array fills the bitmap exactly.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
