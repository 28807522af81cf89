package com.talnevel.camera;

import android.graphics.Bitmap;

/**
 * 银行卡拍照结果的交接处：BankCardCameraActivity 确认后写入，调用方在 onActivityResult 之后读取。
 * The values stay until the next confirmed picture replaces them.
 */
public class CameraResult {

    /** The cropped, compressed picture. */
    public static Bitmap bitmap;

    /** JPEG bytes of {@link #bitmap}. */
    public static byte[] bytes;

    /** {@link #bytes} as single-line Base64. */
    public static String base64;
}
