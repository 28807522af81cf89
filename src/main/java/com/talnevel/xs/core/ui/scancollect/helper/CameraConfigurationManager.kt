package com.talnevel.xs.core.ui.scancollect.helper

import android.content.Context
import android.hardware.Camera
import kotlin.math.abs

/**
 * Camera parameters for the multi-code scanner: portrait display, the preview size closest to the
 * screen's shape, continuous focus, and the torch.
 */
@Suppress("DEPRECATION")
class CameraConfigurationManager(private val context: Context) {

    fun initFromCameraParameters(camera: Camera?) {
        val cam = camera ?: return
        try {
            val params = cam.parameters
            val dm = context.resources.displayMetrics
            // The camera's sizes are landscape; the screen is portrait.
            val screenLong = maxOf(dm.widthPixels, dm.heightPixels)
            val screenShort = minOf(dm.widthPixels, dm.heightPixels)
            val screenRatio = screenLong.toDouble() / screenShort
            // Example: a 1080x2340 screen has a ratio of about 2.167 and allows sizes up to
            // 5,054,400 px. The closest ratio wins; on a tie, the larger size wins.
            val best = params.supportedPreviewSizes
                ?.filter { it.width * it.height <= screenLong * screenShort * 2 }
                ?.minWithOrNull(compareBy<Camera.Size> { abs(it.width.toDouble() / it.height - screenRatio) }
                    .thenByDescending { it.width * it.height })
            if (best != null) params.setPreviewSize(best.width, best.height)
            val focusModes = params.supportedFocusModes
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }
            cam.parameters = params
            // This rotates only what is shown on screen; preview callback frames stay in
            // landscape.
            cam.setDisplayOrientation(90)
        } catch (e: RuntimeException) {
            // Parameters the camera refuses leave its defaults.
        }
    }

    fun openFlashlight(camera: Camera?) = setTorch(camera, true)

    fun closeFlashlight(camera: Camera?) = setTorch(camera, false)

    private fun setTorch(camera: Camera?, on: Boolean) {
        val cam = camera ?: return
        try {
            val params = cam.parameters
            val mode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            // setParameters is called only when the torch mode is supported and actually changes.
            if (params.supportedFlashModes?.contains(mode) == true && params.flashMode != mode) {
                params.flashMode = mode
                cam.parameters = params
            }
        } catch (e: RuntimeException) {
            // No flash, or the camera is being released.
        }
    }
}
