package com.talnevel.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the back camera for scanning, runs its preview into the SurfaceView, hands single preview
 * frames to the decoder, and knows the scan frame: a centred square of 5/8 of the screen's short
 * side, on screen (getFramingRect) and in preview coordinates (getFramingRectInPreview).
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /**
     * Bounds for the frame's side, in screen pixels.
     */
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final CameraConfigurationManager configManager;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public CameraManager(Context context) {
        this.configManager = new CameraConfigurationManager(context);
    }

    public CameraConfigurationManager getConfigManager() {
        return configManager;
    }

    /** Opens the back camera (the first camera when there is none) and shows it in the holder. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A repeat call, such as after the surface is recreated, keeps the open camera and only
        // sets the new holder.
        Camera theCamera = camera;
        if (theCamera == null) {
            int cameraId = backCameraId();
            try {
                theCamera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                throw new IOException("camera " + cameraId + " cannot be opened", e);
            }
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            // Stored before configuring, so closeDriver can still release it if configuring
            // throws.
            camera = theCamera;
            configManager.initFromCameraParameters(theCamera, cameraId);
            configManager.setDesiredCameraParameters(theCamera);
        }
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Releases the camera; does nothing when it is already closed. */
    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                // Drops a pending frame request before stopping, so no callback follows the stop.
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
            // Both rects are recomputed from the next camera's sizes after reopening.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        // Repeated calls are harmless, because previewing guards the state.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Switches the torch; without an open camera or a torch it does nothing. */
    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            configManager.setTorch(camera, on);
        }
    }

    /** The next preview frame goes to callback (once). */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        // Without a running preview the request is dropped, and callback is never called.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** Zooms in by a tenth of the zoom range; false when the camera cannot zoom further. */
    public synchronized boolean zoomIn() {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return false;
        }
        int zoom = parameters.getZoom();
        int maxZoom = parameters.getMaxZoom();
        if (zoom >= maxZoom) {
            return false;
        }
        // The step is a tenth of the range, at least 1. Example: maxZoom 30 steps by 3, and
        // maxZoom 5 steps by 1.
        parameters.setZoom(Math.min(maxZoom, zoom + Math.max(1, maxZoom / 10)));
        camera.setParameters(parameters);
        return true;
    }

    /** The scan frame in screen coordinates, or null while the camera is closed. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screen = configManager.getScreenResolution();
            if (screen == null) {
                return null;
            }
            // Example: a 1080x1920 screen gives 675, inside 240..1200, so the rect is 202,622 to
            // 877,1297.
            int size = Math.min(screen.x, screen.y) * 5 / 8;
            size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The scan frame in the coordinates of a preview frame as the decoder sees it (turned upright
     * when the camera image is rotated), or null while the camera is closed.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            Point cameraResolution = configManager.getCameraResolution();
            Point screen = configManager.getScreenResolution();
            if (frame == null || cameraResolution == null || screen == null) {
                return null;
            }
            boolean rotated = configManager.isRotated();
            // When rotated, the frame arrives sideways, so its width is the camera's y. Example:
            // 1920x1080 rotated on a 1080x1920 screen scales by 1.
            int previewWidth = rotated ? cameraResolution.y : cameraResolution.x;
            int previewHeight = rotated ? cameraResolution.x : cameraResolution.y;
            framingRectInPreview = new Rect(
                    frame.left * previewWidth / screen.x,
                    frame.top * previewHeight / screen.y,
                    frame.right * previewWidth / screen.x,
                    frame.bottom * previewHeight / screen.y);
        }
        return framingRectInPreview;
    }

    /**
     * The whole frame as a luminance source; the scan frame is applied by
     * MultiFormatReader.decodeWithState(image, frameRect), so result points stay in frame
     * coordinates.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // width and height must be the frame's own size. The whole frame is used, with no crop.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    private static int backCameraId() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return id;
            }
        }
        // With no back-facing camera, id 0 is tried.
        return 0;
    }
}
