// Stand-in for SenseID silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi), a vendor-only AAR.
// There is no liveness engine on the host. init checks that the license file exists and reports
// onInitialized or an error; inputData checks each frame against its format and size and reports it
// (onFrameInput), or an error, and ends with ERROR_TIMEOUT once the detect timeout has passed since
// the first frame. It never decides that a face is live.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;

public final class SilentLivenessApi {

    public static final int ERROR_LICENSE_FILE_NOT_FOUND = -1;
    public static final int ERROR_NOT_INITIALIZED = -2;
    public static final int ERROR_INVALID_FRAME = -3;
    public static final int ERROR_TIMEOUT = -4;
    public static final int ERROR_CANCELED = -5;

    /** License deadline (yyyyMMddHHmmss) set by the app's license check. */
    public static String date;

    private static OnLivenessListener listener;
    private static boolean initialized;
    private static int frameCount;
    private static long firstFrameAt;
    private static long detectTimeout = 10000;
    // Kept as set; without an engine nothing judges brows or face distance.
    private static boolean browOcclusion;
    private static float minFaceDistanceRate;
    private static float maxFaceDistanceRate = 1f;

    private SilentLivenessApi() {
    }

    public static void setBrowOcclusion(boolean enable) {
        browOcclusion = enable;
    }

    public static void setDetectTimeout(long timeoutMillis) {
        detectTimeout = timeoutMillis;
    }

    public static void setFaceDistanceRate(float minRate, float maxRate) {
        minFaceDistanceRate = minRate;
        maxFaceDistanceRate = maxRate;
    }

    public static synchronized void init(Context context, String privateKey, String publicKey, String licensePath,
                                         String activeCode, OnLivenessListener onLivenessListener) {
        listener = onLivenessListener;
        frameCount = 0;
        firstFrameAt = 0;
        initialized = licensePath != null && new File(licensePath).isFile();
        if (listener == null) {
            return;
        }
        if (initialized) {
            listener.onInitialized();
        } else {
            listener.onError(ERROR_LICENSE_FILE_NOT_FOUND, "license file not found: " + licensePath);
        }
    }

    public static void init(Context context, String privateKey, String publicKey, String licensePath,
                            String activeCode, int width, int height, OnLivenessListener onLivenessListener) {
        init(context, privateKey, publicKey, licensePath, activeCode, onLivenessListener);
    }

    public static synchronized void cancel() {
        if (initialized && listener != null) {
            listener.onError(ERROR_CANCELED, "canceled");
        }
        initialized = false;
        listener = null;
        frameCount = 0;
        firstFrameAt = 0;
    }

    public static synchronized void inputData(byte[] data, PixelFormat format, Size dataSize, Rect regionRect,
                                              boolean mirrored, int rotateCount) {
        if (listener == null) {
            return;
        }
        if (!initialized) {
            listener.onError(ERROR_NOT_INITIALIZED, "not initialized");
            return;
        }
        if (data == null || format == null || dataSize == null
                || data.length < format.frameBytes(dataSize.getWidth(), dataSize.getHeight())) {
            listener.onError(ERROR_INVALID_FRAME, "frame does not match its format and size");
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (firstFrameAt == 0) {
            firstFrameAt = now;
        } else if (now - firstFrameAt > detectTimeout) {
            initialized = false;
            listener.onError(ERROR_TIMEOUT, "no liveness decision within " + detectTimeout + " ms");
            return;
        }
        frameCount++;
        listener.onFrameInput(frameCount, dataSize.getWidth(), dataSize.getHeight(), regionRect);
    }
}
