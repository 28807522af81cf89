package com.talnevel.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen and camera sizes and puts the camera into the state scanning needs: a preview
 * size of the screen's shape, continuous focus, and the display orientation of the screen.
 */
@SuppressWarnings("deprecation")
public final class CameraConfigurationManager {

    /** Larger previews only slow decoding down. */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int cwRotationFromDisplayToCamera;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /** Reads the screen size, the rotation between screen and camera and the best preview size. */
    void initFromCameraParameters(Camera camera, int cameraId) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int displayDegrees;
        // Surface rotations are constants, not degrees. ROTATION_0 and any unknown value map to 0.
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the image is mirrored, so the angle runs the other way. Example:
            // orientation 270 with display 0 gives 90.
            cwRotationFromDisplayToCamera = (360 - (info.orientation + displayDegrees) % 360) % 360;
        } else {
            // Back camera: orientation 90 with display 0 gives 90. With display 90 (landscape) it
            // gives 0.
            cwRotationFromDisplayToCamera = (info.orientation - displayDegrees + 360) % 360;
        }
        Point screen = new Point();
        display.getSize(screen);
        screenResolution = screen;
        // The screen is read first, because the best preview size is chosen by the screen's shape.
        cameraResolution = findBestPreviewSize(camera.getParameters(), screen);
    }

    /** Preview size, focus mode and display orientation found by initFromCameraParameters. */
    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // cameraResolution stays null until initFromCameraParameters has run, so that call must
        // come first.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is preferred, then auto. If neither is listed, the camera's focus mode
        // is left as it is.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // This only turns what the screen shows. Frame bytes given to preview callbacks keep the
        // camera's orientation, which is why the preview rect swaps sides.
        camera.setDisplayOrientation(cwRotationFromDisplayToCamera);
    }

    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        // An unsupported mode changes nothing and reports nothing.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** True when the camera image is turned by 90 or 270 degrees on the screen (portrait). */
    public boolean isRotated() {
        return cwRotationFromDisplayToCamera % 180 != 0;
    }

    /** Preview size in the camera's own orientation (x is the long side on most devices). */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    /**
     * The supported preview size whose shape is closest to the screen's, the larger one among
     * equally close sizes, within MIN_PREVIEW_PIXELS..MAX_PREVIEW_PIXELS.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        Camera.Size current = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Long side over short side, so portrait and landscape compare alike. max(1, …) avoids
        // dividing by zero for an empty screen. Example: 1080x2340 gives about 2.17.
        double screenRatio = (double) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        Camera.Size best = null;
        double bestDistortion = Double.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int pixels = size.width * size.height;
                // Out-of-range sizes are skipped. If none remains, the current preview size is
                // kept.
                if (pixels < MIN_PREVIEW_PIXELS || pixels > MAX_PREVIEW_PIXELS) {
                    continue;
                }
                double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                double distortion = Math.abs(ratio - screenRatio);
                // Distortions within 0.01 count as equal, and the larger size wins. Example:
                // against 2.17, 1920x1080 (1.78) beats 1280x720 (1.78) only by size.
                if (best == null || distortion < bestDistortion - 0.01
                        || (Math.abs(distortion - bestDistortion) <= 0.01 && pixels > best.width * best.height)) {
                    best = size;
                    bestDistortion = distortion;
                }
            }
        }
        if (best == null) {
            best = current;
        }
        return new Point(best.width, best.height);
    }
}
