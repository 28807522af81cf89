/*
 * Static image helpers: drawing a View into a white-backed ARGB bitmap, turning image files into
 * Base64 and Base64 into bitmaps, PNG encoding, and saving a JPEG to the shared Pictures folder.
 * Most of them return "" or null instead of throwing; Bitmap2Bytes does not check its argument.
 * Saving uses MediaStore on Android 10 (Q) and later, and a direct file write plus a media-scan
 * broadcast below that.
 */
package com.talnevel.xs.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：截取 View、Base64 互转、保存到相册。
 */
public class PicUtil {

    /**
     * 把 View 当前的样子画成位图（白底）。A view not laid out yet is measured at its layout
     * params first.
     */
    public static Bitmap convertViewToBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            // Both specs are UNSPECIFIED, so the view reports the size it wants with no bound;
            // layout then places it at 0,0 with that size so draw has bounds.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Math.max(1, …) keeps createBitmap from getting a zero size, which it rejects; a view
            // that measures empty gives a 1x1 white bitmap.
            w = Math.max(1, view.getMeasuredWidth());
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first, so parts the view leaves transparent come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 读图片文件并编码为单行 Base64；读失败得到 ""。
     */
    public static String imgToBase64(String path) {
        if (path == null) {
            return "";
        }
        // Any failure, including a missing file, is caught below and gives "".
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64（可带 "data:image/...;base64," 前缀）解码为位图；无法解码时为 null。
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        String data = base64;
        // Everything up to and including "base64," is cut, so "data:image/png;base64,AAAA" decodes
        // only "AAAA"; text without the marker is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray gives null for bytes that are not an image, and invalid Base64 is
            // caught as IllegalArgumentException, so both cases end in null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * PNG 编码。
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 保存到系统相册（Pictures 目录），返回保存后的路径或 Uri 文本；失败时返回 ""。
     */
    public static String saveImageToGallery1(Context context, Bitmap bmp) {
        if (context == null || bmp == null) {
            return "";
        }
        // The file name is the current time in milliseconds plus ".jpg".
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH puts the new entry in the Pictures folder of shared storage.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return "";
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // A null stream or a failed compress returns ""; try-with-resources closes the
                    // stream in both cases.
                    if (out == null || !bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return "";
                    }
                }
                // On Q and later the result is the content Uri as text, not a file path.
                return uri.toString();
            }
            // Below Q the file is written straight into the public Pictures folder, which needs
            // write access to external storage.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                return "";
            }
            File file = new File(dir, fileName);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return "";
                }
            }
            // Lets the gallery index the new file.
            context.sendBroadcast(new android.content.Intent(
                    android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Exceptions from either branch, such as IO or permission errors, give "".
            return "";
        }
    }
}
