package com.talnevel.xs.core.ui.scancollect.helper

import android.hardware.Camera
import android.os.Handler
import android.view.SurfaceHolder
import java.io.IOException
import kotlin.math.abs

/**
 * Camera1 wrapper for the multi-code scanner: opens the back camera onto a SurfaceHolder, runs the
 * preview and hands single preview frames (NV21) to a decode Handler.
 * open throws IOException when the device has no usable camera; everything else is a no-op while
 * no camera is open.
 */
@Suppress("DEPRECATION")
class CameraOperation {

    /** The open camera, or null before open / after close. */
    var camera: Camera? = null
        private set

    /** True while the preview is running. */
    var preview: Boolean = false
        private set

    @Throws(IOException::class)
    fun open(holder: SurfaceHolder) {
        // A second open keeps the camera and holder that are already in use.
        if (camera != null) return
        if (Camera.getNumberOfCameras() == 0) throw IOException("No camera on this device")
        val cam = try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none.
            Camera.open()
        } catch (e: RuntimeException) {
            throw IOException("Cannot open the camera", e)
        } ?: throw IOException("No back-facing camera")
        try {
            cam.setPreviewDisplay(holder)
        } catch (e: IOException) {
            // Released so a failed open does not keep the camera; camera stays null.
            cam.release()
            throw e
        }
        camera = cam
    }

    fun close() {
        // The preview is stopped before release. Calling close again does nothing.
        stopPreview()
        camera?.release()
        camera = null
    }

    fun hasCamera(): Boolean = camera != null

    fun startPreview() {
        val cam = camera ?: return
        if (!preview) {
            cam.startPreview()
            preview = true
        }
    }

    fun stopPreview() {
        val cam = camera ?: return
        if (preview) {
            // The pending one-shot callback is cleared, so no frame arrives after the preview
            // stops.
            cam.setOneShotPreviewCallback(null)
            cam.stopPreview()
            preview = false
        }
    }

    /**
     * Sets the zoom (1.0 = none; the nearest ratio the camera supports) and asks for the next
     * preview frame, which arrives at [handler] as a Message with arg1 = width, arg2 = height and
     * obj = the NV21 bytes.
     */
    fun callbackFrame(handler: Handler?, zoomValue: Double) {
        val cam = camera ?: return
        if (handler == null || !preview) return
        try {
            val params = cam.parameters
            if (params.isZoomSupported) {
                // zoomRatios are in hundredths with 100 for no zoom. Example: zoomValue 1.5 gives
                // 150, and ratios [100, 120, 150, 200] give index 2. Ties keep the lower index.
                val target = (zoomValue * 100).toInt()
                val ratios = params.zoomRatios
                var best = 0
                for (i in ratios.indices) {
                    if (abs(ratios[i] - target) < abs(ratios[best] - target)) best = i
                }
                // setParameters is called only when the zoom index changes.
                if (params.zoom != best) {
                    params.zoom = best
                    cam.parameters = params
                }
            }
        } catch (e: RuntimeException) {
            // Zoom is optional; the frame is still requested.
        }
        // Each call delivers one frame only; the caller has to ask again for the next one.
        cam.setOneShotPreviewCallback { data, c ->
            val size = c.parameters.previewSize
            handler.obtainMessage(0, size.width, size.height, data).sendToTarget()
        }
    }
}
