/*
 * Decodes one camera preview frame inside a fixed scan rectangle and reports the outcome to the
 * activity's handler. As a Runnable, run reads the frame held in PreviewData and passes it to
 * decode. decode may rotate the luminance bytes, builds a luminance source through the camera
 * manager and tries the reader. It then sends exactly one message when a handler exists: zoom_code
 * for a SmallSizeException, decode_succeeded with a JPEG thumbnail bundle on success, or
 * decode_failed otherwise. The reader gets its hints once per instance and is reset after every
 * attempt.
 */
package com.talnevel.zxing.client.android;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.talnevel.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.talnevel.zxing.R;
import com.talnevel.zxing.ReaderException;
import com.google.zxing.Result;
import com.talnevel.zxing.SmallSizeException;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 在指定扫描范围内对一帧预览数据解码，并把结果发送给界面的 Handler
 */
public class MyDecodeThread implements Runnable {

    /**
     * Bundle key for the JPEG thumbnail bytes attached to the decode_succeeded message.
     */
    public static final String BARCODE_BITMAP = "barcode_bitmap";
    /**
     * Bundle key for the thumbnail width divided by the luminance source width, so points in
     * source coordinates can be mapped onto the thumbnail.
     */
    public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    private static final String TAG = MyDecodeThread.class.getSimpleName();

    private BaseCaptureActivity activity;
    private final MultiFormatReader multiFormatReader;
    private final PreviewData previewData;

    private final Rect frameRect;
    /**
     * 指定扫描范围
     * @param activity      基本扫描界面
     * @param hints         解码参数
     * @param previewData   图像数据
     * @param frameRect     设定扫描范围 Rect
     */
    public MyDecodeThread(BaseCaptureActivity activity, Map<DecodeHintType, Object> hints, PreviewData previewData, Rect frameRect) {
        this.activity = activity;
        // One reader per instance; the hints are applied here once and kept across resets.
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.previewData = previewData;
        this.frameRect = frameRect;
    }

    @Override
    public void run() {
        // Each run decodes the single frame given at construction, so a new instance is needed for
        // every frame.
        decode(previewData.getData(), previewData.getWidth(), previewData.getHeight());
    }

    /**
     * 生成 JPEG 缩略图并连同缩放比例放入 bundle
     *
     * @param source
     * @param bundle
     */
    private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 50 keeps the bundled byte array small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray(BARCODE_BITMAP, out.toByteArray());
        // The cast applies to width before the division, so this is float division, e.g. thumbnail
        // width 240 over source width 480 gives 0.5 rather than 0.
        bundle.putFloat(BARCODE_SCALED_FACTOR, (float) width/source.getWidth());
    }

    /**
     * 扫码解码的处理方法：
     * 相机分辨率宽<高的时候，对图像数据做了旋转处理
     * 成功后，通知Activity扫描的结果，并处理缩略图等。
     * @param data
     * @param width
     * @param height
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;

        //宽 < 高 时重排图像数据
        if(width < height) {
            // The new array has the full data length, but the loop below writes only width*height
            // entries, the luminance plane; any remaining bytes stay zero.
            byte[] rotatedData = new byte[data.length];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++)
                    rotatedData[y * width + width - x - 1] = data[x * height + y];
            }
            data = rotatedData;
        }

        // A null source skips decoding, which leaves rawResult null and leads to decode_failed.
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        Handler handler = activity.getHandler();
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap, frameRect);  //获取二维码的信息
            } catch (ReaderException re) {
                //设置扫描区域后，re = SmallSizeException : 识别的二维码比例小 zoom_code 消息
                if (re instanceof SmallSizeException) {
                    if (handler != null) {
                        // The early return below skips the failure message, so the handler sees
                        // only the zoom request. With no handler, control falls through and
                        // nothing is sent.
                        Message message = Message.obtain(handler, R.id.zoom_code);
                        message.sendToTarget();
                        //已请求放大，不再发送失败消息
                        return;
                    }
                }
                //其他情况按解码失败处理
            } finally {
                // Runs on every path, including the early return after a zoom request, so each
                // frame starts with a clean reader state.
                multiFormatReader.reset();
            }
        }

        //反馈结果
        if (rawResult != null) {
            // A non-null result implies the source was non-null, so bundleThumbnail can use it
            // safely here.
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                //附带缩略图
                bundleThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            //扫描不成功的消息
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }


    /**
     * 一帧预览图像数据
     */
    public static class PreviewData {
        private byte[] data;
        private int width;
        private int height;

        /**
         * @param data   原始图像数据
         * @param width  传入的宽度
         * @param height 传入的高度
         */
        public PreviewData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        public byte[] getData() {
            return data;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
