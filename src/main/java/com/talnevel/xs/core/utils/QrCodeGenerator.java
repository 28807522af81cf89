/*
 * Turns text into Bitmaps: a CODE_128 barcode, or a QR code built by three createQRCodeBitmap
 * overloads, where the two short ones fill in UTF-8, error level H and black on white before
 * delegating to the full one. Both encoders fill a ZXing BitMatrix, copy it row by row into an
 * ARGB int array, and hand that array to a new ARGB_8888 bitmap of the requested size.
 * createCodeWithLogo can then stamp a logo on the center of such a bitmap. When it draws a logo it
 * recycles the QR bitmap it was given, so callers must switch to the returned bitmap.
 */
package com.talnevel.xs.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    /**
     * 生成BARCODE
     */
    public static Bitmap createBarcode(String str, int widthPix, int heightPix) {
        // Null or empty text, a negative size, or a WriterException from ZXing all yield null, so
        // callers must handle a missing bitmap.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            BitMatrix result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.CODE_128, widthPix, heightPix);
            // The pixel array is row-major, so pixel (x, y) sits at y * widthPix + x; with
            // widthPix 200 the point (5, 3) is index 605. Set bits become opaque black and clear
            // bits opaque white.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                int offset = y * widthPix;
                for (int x = 0; x < widthPix; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中心绘制logo，原二维码图片会被回收
     */
    public static Bitmap createCodeWithLogo(Bitmap qrImg, Bitmap logoImg) {

        // If either bitmap is missing, the QR bitmap comes back unchanged and nothing is recycled.
        if (qrImg == null || logoImg == null) {
            return qrImg;
        }
        // Draws onto a fresh bitmap of the same size and config, so the source can be recycled
        // below.
        Bitmap outimg = Bitmap.createBitmap(qrImg.getWidth(), qrImg.getHeight(),
                qrImg.getConfig());
        Canvas canvas = new Canvas(outimg);
        if (qrImg != null && !qrImg.isRecycled()) {
            canvas.drawBitmap(qrImg, 0.0f, 0.0f, null);
        }
        // The logo is scaled toward a quarter of the QR size and centered. For a 400x400 code the
        // target is 100x100, placed at 200 - 50 = 150 on each axis.
        Bitmap logomap = BitmapUtil.zoomImage(logoImg, qrImg.getWidth() / 4, qrImg.getHeight() / 4);
        canvas.drawBitmap(logomap, qrImg.getWidth() / 2 - logomap.getWidth() / 2, qrImg.getHeight() / 2 - logomap.getHeight() / 2, null);
        // Both the input QR bitmap and the scaled logo are recycled here, so only outimg stays
        // usable.
        qrImg.recycle();
        logomap.recycle();
        return outimg;
    }


    /**
     * 生成二维码
     *
     * @param str       扫码信息
     * @return 返回二维码图片
     */
    public static Bitmap createQRCodeBitmap(String str, int widthPix, int heightPix) {
        return createQRCodeBitmap(str, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    public static Bitmap createQRCodeBitmap(String str, int widthPix, int heightPix, String margin) {
        return createQRCodeBitmap(str, widthPix, heightPix, "UTF-8", "H", margin, Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content               内容
     * @param widthPix              图片宽度
     * @param heightPix             图片高度
     * @param character_set         编码
     * @param error_correction      错误等级 ERROR_CORRECTION
     * @param margin                图像周围的空白大小 MARGIN
     * @param color_black           黑色色块
     * @param color_white           白色色块
     * @return 返回二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                /** 1.设置二维码相关配置  */
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                // 字符转码格式设置
                if (!TextUtils.isEmpty(character_set)) {
                    // The character set and error-correction hints are added only when their
                    // strings are non-empty, so null or "" leaves those settings to ZXing's
                    // defaults.
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                // 容错级别设置
                if (!TextUtils.isEmpty(error_correction)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                // 空白边距设置
                if (!TextUtils.isEmpty(margin)) {
                    hst.put(EncodeHintType.MARGIN, margin);
                }
                hst.put(EncodeHintType.MARGIN, "0");

                /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象  */
                BitMatrix bt = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

                /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值  */
                int[] pixels = new int[widthPix * heightPix];
                for (int h = 0; h < heightPix; h++) {
                    for (int w = 0; w < widthPix; w++) {
                        // Uses the same row-major layout as the barcode, but with the caller's
                        // colors, so any ARGB values can serve for dark and light modules.
                        if (bt.get(w, h)) {
                            pixels[h * widthPix + w] = color_black;
                        } else {
                            pixels[h * widthPix + w] = color_white;
                        }
                    }
                }

                /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象  */
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // Reached when either size is negative or encoding threw.
        return null;
    }
}
