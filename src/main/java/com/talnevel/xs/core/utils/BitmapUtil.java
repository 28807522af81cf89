/*
 * Converts between Bitmap and byte arrays and rescales bitmaps with static, stateless helpers.
 */
package com.talnevel.xs.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 位图缩放与字节转换。
 */
public class BitmapUtil {

    /**
     * 缩放到 newWidth x newHeight 像素（不保持比例，由调用方算好）。
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor: 400x300 to 200x200 scales by 0.5 and about 0.667, so the
        // image distorts unless the caller keeps the ratio; true asks for filtering.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 字节解码为位图；空数组或无法解码时为 null。
     */
    public static Bitmap bytes2Bimap(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * JPEG（质量 100）编码。
     */
    public static byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, and any alpha channel is dropped because JPEG has
        // none.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
