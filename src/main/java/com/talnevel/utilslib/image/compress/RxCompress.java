package com.talnevel.utilslib.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * 图片压缩（RxJava 2）：toBytes 把图片重新编码成 JPEG，逐步降低质量、必要时缩小尺寸，直到不超过
 * maxKb KB。The work runs when subscribed, on the caller's scheduler (callers use
 * Schedulers.io()).
 */
public class RxCompress {

    private static final RxCompress INSTANCE = new RxCompress();

    private RxCompress() {
    }

    public static RxCompress get() {
        return INSTANCE;
    }

    /**
     * Emits the compressed JPEG bytes once. Bytes already within maxKb are emitted unchanged;
     * bytes that do not decode as an image give an error.
     */
    public Observable<byte[]> toBytes(final byte[] source, final int maxKb) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                return compress(source, maxKb);
            }
        });
    }

    static byte[] compress(byte[] source, int maxKb) {
        if (source == null || source.length == 0) {
            throw new IllegalArgumentException("empty image");
        }
        long maxBytes = Math.max(1, maxKb) * 1024L;
        if (source.length <= maxBytes) {
            return source;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                break;
            }
            if (quality > 30) {
                quality -= 10;
            } else if (bitmap.getWidth() > 100 && bitmap.getHeight() > 100) {
                // Quality alone is not enough: halve the pixel count and start again.
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * 0.7f), (int) (bitmap.getHeight() * 0.7f), true);
                if (smaller != bitmap) {
                    bitmap.recycle();
                }
                bitmap = smaller;
                quality = 90;
            } else {
                break;
            }
        }
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 单行 Base64（无换行），可直接传给 JS。
     */
    public static String byteToBase64(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
