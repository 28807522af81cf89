/*
 * Runs a QR-code scanning loop over camera preview frames. The camera hands each frame to a
 * handler on a background DecodeThread. That handler turns the NV21 bytes into a Bitmap and passes
 * it to the HMS scan analyzer. Each empty, failed or not-yet-confirmed result asks the camera for
 * another frame. On the fifth valid decode, the results are posted back to this handler, which
 * passes them to scanResultListener. quit stops the preview and shuts down the decode thread.
 */
package com.talnevel.xs.core.ui.scancollect.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.huawei.hms.mlsdk.common.MLFrame
import com.talnevel.xs.core.utils.KLog
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger

class CommonHandler(val cameraOperation: CameraOperation) :
    Handler() {

    /**
     * Must be assigned before the first result arrives; reading an unassigned lateinit property
     * throws.
     */
    lateinit var scanResultListener: ((Array<HmsScan?>) -> Unit)

    companion object {
        const val DEFAULT_ZOOM = 1.0
        const val TAG = "CommonHandler"
    }

    private var decodeThread: HandlerThread? = HandlerThread("DecodeThread")
    private var decodeHandle: Handler? = null
    private val scanResultCount : AtomicInteger

    init {
        decodeThread?.start()
        // Runs on the DecodeThread looper. It reads the width from arg1, the height from arg2 and
        // the NV21 frame bytes from obj.
        decodeHandle = object : Handler(decodeThread?.looper) {
            override fun handleMessage(msg: Message) {
                KLog.e("scanResult","消息： ${msg.what}")
                decodeAsyn(msg.arg1,msg.arg2,msg.obj as ByteArray, HmsScanBase.QRCODE_SCAN_TYPE)
            }
        }

        KLog.e("scanResult","CommonHandler")
        // Starts the preview and then asks for the first frame to be sent to decodeHandle.
        cameraOperation.startPreview()
        restart(DEFAULT_ZOOM)
        scanResultCount = AtomicInteger(0)
    }

    /**
     * MLFrame is built here from a Bitmap, so the NV21 frame is first compressed to a full-quality
     * JPEG and then decoded.
     */
    private fun convertToBitmap(width: Int, height: Int, data: ByteArray): Bitmap {
        val image = YuvImage(data, ImageFormat.NV21, width, height, null)
        val stream = ByteArrayOutputStream()
        image.compressToJpeg(Rect(0, 0, width, height), 100, stream)
        return BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().size)
    }

    private fun decodeAsyn(width: Int, height: Int, data: ByteArray,type:Int) {
        val bitmap = convertToBitmap(width, height, data)
        KLog.e("scanBitmap","width:$width height:$height")
        val frame = MLFrame.fromBitmap(bitmap)
        // Set the parsing configuration.
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(type)
            .create()
        val analyzer = HmsScanAnalyzer(options)

        // Call the asynchronous parsing method.
        val task = analyzer.analyzInAsyn(frame)
        task.addOnSuccessListener { hmsScans ->
            // Parsing success.
            var validScan = false
            if (hmsScans != null && hmsScans.size > 0 && hmsScans[0] != null) {
                val hmsScan  = hmsScans[0] as HmsScan
                if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                    validScan = true
                }
            }
            if (validScan) {
                //成功解析到的次数，若想要对扫码结果判断更加精确，增大该值即可
                val resultCount = 4
                // The counter starts at 0 and grows by one on each valid decode below 4. Valid
                // decodes at counts 0, 1, 2 and 3 each request another frame. The fifth valid
                // decode finds 4, resets the counter and delivers. Invalid results leave the count
                // unchanged.
                if (scanResultCount.get() >= resultCount) {
                    scanResultCount.set(0)
                    val message = Message()
                    // A new Message keeps the default what of 0, which is the only value
                    // handleMessage forwards. No new frame is requested after delivery, so
                    // scanning pauses until restart is called.
                    message.obj = hmsScans.toTypedArray()
                    sendMessage(message)
                } else {
                    scanResultCount.set(scanResultCount.get() + 1)
                    //restart preview
                    restart(DEFAULT_ZOOM)
                }
            } else {
                //restart preview
                restart(DEFAULT_ZOOM)
            }
            // The bitmap is released in both the success and failure listeners once the analyzer
            // has finished with it.
            bitmap.recycle()
        }.addOnFailureListener { e ->
            Log.w(TAG, e)
            //Preview after parsing exception
            restart(DEFAULT_ZOOM)
            bitmap.recycle()
        }
    }

    override fun handleMessage(msg: Message) {
        KLog.e(TAG,msg.what.toString())
        removeMessages(1)
        if (msg.what == 0) {
            val hmsScan =  msg.obj as Array<HmsScan?>
            KLog.e("scanResult","handleMessage:${Gson().toJson(hmsScan)}")
            if (hmsScan.size >= 0) {
                scanResultListener.invoke(hmsScan)
            }
        }
    }

    /**
     * Stops the camera preview, ends the decode looper and then waits up to 500 ms for the thread
     * to finish.
     */
    fun quit() {
        try {
            cameraOperation.stopPreview()
            decodeHandle!!.looper.quit()
            decodeThread!!.join(500L)
        } catch (e: InterruptedException) {
            Log.w(TAG, e)
        }
    }

    /**
     * Requests the next preview frame at the given zoom, to be handled on the decode thread.
     */
    fun restart(zoomValue:Double) {
        cameraOperation.callbackFrame(decodeHandle,zoomValue)
    }

}
