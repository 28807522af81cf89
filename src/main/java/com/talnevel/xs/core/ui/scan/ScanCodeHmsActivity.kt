/*
 * Hosts a full-screen HMS scan view, takes its results on the main thread and returns a plain
 * barcode value to the calling screen or shows an error overlay. Each result is debounced, handled
 * by handleDecode(HmsScan), then by handleDecode(String), and either ends the page through
 * terminalPageScanCallback or goes to afterScanError. Every overlay calls freeze() to stop the
 * camera, and the re-scan button calls unfreeze() to start it again. A background thread polls the
 * light sensor every 100 ms, and handleTooDarkCommon chooses between the flashlight button and the
 * title. onCreate must run initView before initHms, because the scan callback posts through
 * mainHandler.
 */
package com.talnevel.xs.core.ui.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.LightSensorManager
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.VibrateUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.ViewFinderRelativeLayout
import com.zd.wfm.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * 二维码扫码页面
 *
 */
class ScanCodeHmsActivity : Activity() {

    companion object {
        const val TAG = "ScanCodeHmsActivity"
        const val type = "type"
        private const val SCAN_FRAME_SIZE = 300
        /**
         * A result that arrives within 2000 ms of the last handled one is ignored in initHms.
         */
        const val VALID_SCAN_DURATION = 2000 //有效扫码时长的毫秒数
        const val CODE_CHOOSE_ALBUM = 1001
        const val ONE_D = "ONE_D"
    }

    private lateinit var mainHandler: Handler

    private var mDevNo: String = ""
    private var remoteView: RemoteView? = null

    /**
     * Written by the sensor thread and read on the main thread, hence atomic. It starts at 100,
     * above the 50 threshold, so the title shows before the first reading.
     */
    var lux = AtomicInteger(100)
    var handler = Handler()
    private var lastScanTime: Long = 0
    /**
     * Starts true, so freeze/unfreeze leave the camera alone until onResume has run.
     */
    private var isPaused = true
    private var scodeType: String? = null

    fun initView() {
        mainHandler = Handler()
        scodeType = intent.getStringExtra(type)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        //重新识别
        findViewById<TextView>(R.id.reScann).click {
            findViewById<RelativeLayout>(R.id.wrongQrCodeLayoutt).hide()
            showContent()
            handleTooDarkCommon()
            unfreeze()
        }

        findViewById<ImageView>(R.id.iv_left).click {
            finish()
        }

        (findViewById<LinearLayout>(R.id.tv_photo_album).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
        findViewById<LinearLayout>(R.id.tv_photo_album).requestLayout()
        findViewById<LinearLayout>(R.id.tv_payment_code).click {
        }

        findViewById<LinearLayout>(R.id.tv_photo_album).click {
        }

        // The ONE_D mode changes the title and hides the bottom bar, and showContent keeps that
        // bar hidden later.
        if (scodeType == ONE_D) {
            findViewById<TextView>(R.id.tvName).text = "扫一扫二维码"
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
        }

        findViewById<LinearLayout>(R.id.ll_flashlight).click {
            // The label and icon follow the light state read before the toggle, so they describe
            // the state after switchLight.
            remoteView?.let { view ->
                if (view.lightStatus) {
                    view.switchLight()
                    findViewById<TextView>(R.id.tv_flashlight_content).text = "轻触照亮"
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.drawable.flashlight)
                } else {
                    view.switchLight()
                    findViewById<TextView>(R.id.tv_flashlight_content).text = "轻触关闭"
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.drawable.flashlight_in_flash)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_code_hms)
        initView()
        initHms(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
        LightSensorManager.getInstance().stop()
    }

    /**
     * If the light is on, the simulated click turns it off and resets its label before the page
     * goes to the background.
     */
    override fun onPause() {
        isPaused = true
        super.onPause()
        remoteView?.onPause()
        if (remoteView?.lightStatus == true) {
            findViewById<LinearLayout>(R.id.ll_flashlight).performClick()
        }
    }

    override fun onResume() {
        isPaused = false
        super.onResume()
        remoteView?.onResume()
        // The scan view was just resumed by the lifecycle. If an overlay is still up, scanning
        // pauses, and after 700 ms freeze() stops the camera again so the overlay keeps a stopped
        // camera.
        if (isCustomViewVisible()) {
            remoteView?.pauseContinuouslyScan()
            Handler().postDelayed({
                remoteView?.resumeContinuouslyScan()
                if (isCustomViewVisible()) {
                    freeze()
                }
            }, 700)
        }
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    /**
     * A connected device gets the wrong-code overlay; without a network, the network-error overlay
     * shows.
     */
    private fun afterScanError() {
        if (UNetworkUtils.isConnected(App.application)) {
            showWrongQrCode()
        } else {
            showNetworkError()
        }
    }

    private fun showNetworkLoading() {
        hideAllCustom()
        hideContent(true)
        findViewById<RelativeLayout>(R.id.networkLoadingLayoutt).show()
        handleTooDarkCommon()
        freeze()
    }

    private fun showNetworkError() {
        hideAllCustom()
        hideContent(true)
        findViewById<RelativeLayout>(R.id.networkErrorLayoutt).show()
        handleTooDarkCommon()
        freeze()
    }

    /**
     * True when any one of the four overlays is visible. onResume and handleTooDarkCommon use it
     * to decide whether the camera should stay frozen.
     */
    private fun isCustomViewVisible() =
        findViewById<RelativeLayout>(R.id.dotLayoutt).visibility == View.VISIBLE ||
                findViewById<RelativeLayout>(R.id.networkLoadingLayoutt).visibility == View.VISIBLE ||
                findViewById<RelativeLayout>(R.id.networkErrorLayoutt).visibility == View.VISIBLE ||
                findViewById<RelativeLayout>(R.id.wrongQrCodeLayoutt).visibility == View.VISIBLE

    /**
     * Places the dot at the centroid of the corner points, using integer division. For corners
     * (100,200), (300,200), (300,400) and (100,400), the sums 800 and 1200 divided by 4 give
     * (200,300). The margins are then moved 9 dp up and left. A null point list changes nothing.
     */
    private fun showDot(resultStructure: HmsScan?) {
        val points = resultStructure?.cornerPoints
        if (points != null) {
            var xSum = 0
            var ySum = 0
            for (point in points) {
                xSum += point.x
                ySum += point.y
            }
            var centralX = xSum / points.size
            var centralY = ySum / points.size

            (findViewById<ImageView>(R.id.dott).layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = centralX - (ScreenUtil.dp2px(9f))
                topMargin = centralY - (ScreenUtil.dp2px(9f))
            }
            findViewById<ImageView>(R.id.dott).requestLayout()
            hideAllCustom()
            hideContent(true)
            findViewById<RelativeLayout>(R.id.dotLayoutt).show()
            handleTooDarkCommon()
            freeze()
        }
    }

    /**
     * 返回扫码结果给调用方
     */
    private fun terminalPageScanCallback(resultHandleCode: String) {
        val intent = Intent()
        intent.putExtra("codeResult", resultHandleCode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showWrongQrCode() {
        hideAllCustom()
        hideContent(true)
        findViewById<RelativeLayout>(R.id.wrongQrCodeLayoutt).show()
        handleTooDarkCommon()
        freeze()
    }

    private fun hideAllCustom() {
        findViewById<RelativeLayout>(R.id.dotLayoutt).hide()
        findViewById<RelativeLayout>(R.id.networkLoadingLayoutt).hide()
        findViewById<RelativeLayout>(R.id.networkErrorLayoutt).hide()
        findViewById<RelativeLayout>(R.id.wrongQrCodeLayoutt).hide()
    }

    private fun showContent() {
        if (scodeType == ONE_D) {
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.ll_flashlight).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE

    }

    /**
     * Hides the bottom bar and flashlight; the flag decides whether the title goes too. INVISIBLE
     * keeps their layout space.
     */
    private fun hideContent(hideScanName: Boolean) {
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_flashlight).visibility = View.INVISIBLE
        if (hideScanName) {
            findViewById<TextView>(R.id.tvName).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
        }
    }

    /**
     * Stops drawing the viewfinder and, only while the page is resumed, pauses and stops the
     * camera. When paused, the lifecycle has already done this.
     */
    private fun freeze() {
        findViewById<ViewFinderRelativeLayout>(R.id.viewFinderLayout).skipSelfDraw = true
        findViewById<ViewFinderRelativeLayout>(R.id.viewFinderLayout).invalidate()

        if (!isPaused) {
            remoteView?.onPause()
            remoteView?.onStop()
        }
    }

    /**
     * The reverse of freeze: the camera restarts only if the page is currently resumed; otherwise
     * onResume restarts it.
     */
    private fun unfreeze() {
        findViewById<ViewFinderRelativeLayout>(R.id.viewFinderLayout).skipSelfDraw = false
        findViewById<ViewFinderRelativeLayout>(R.id.viewFinderLayout).invalidate()
        if (!isPaused) {
            remoteView?.onStart()
            remoteView?.onResume()
        }
    }

    /**
     * 展示扫码结果
     */
    private fun handleDecode(resultStructure: HmsScan?) {
        val result = resultStructure?.originalValue
        KLog.d(TAG, "扫码结果：$result")
        // Turns the flashlight off through its button so the label stays in sync.
        remoteView?.let {
            if (it.lightStatus) {
                findViewById<LinearLayout>(R.id.ll_flashlight).performClick()
            }
        }

        if (result.isNullOrBlank()) {
            showToast("扫码失败，请重新扫码")
            return // EXIT
        }

        (resultStructure!!).apply {
            cornerPoints = null
        }

        resultStructure.apply {
            showDot(this)
        }

        // Empty corner points continue at once; otherwise the next step waits 1000 ms and is
        // skipped if the page is closing by then.
        resultStructure.apply {
            if (cornerPoints.isNullOrEmpty()) {
                handleDecode(result)
            } else {
                Handler().postDelayed({
                    if (!isFinishing && !isDestroyed) {
                        handleDecode(result)
                    }
                }, 1000)
            }
        }
    }

    fun handleDecode(result: String) {
        // 非链接的条形码结果直接返回给调用方，其余按错误码处理
        if (!result.startsWith("http") && scodeType == ONE_D) {
            terminalPageScanCallback(result)
            return
        }
        afterScanError()
    }

    /**
     * Builds the scan view over the whole screen, registers the result callback, adds the view to
     * rim1 and starts light monitoring.
     */
    private fun initHms(savedInstanceState: Bundle?) {
        //1. get screen density to calculate viewfinder's rect
        val dm = resources.displayMetrics
        val density = dm.density
        //2.  获取屏幕的宽和高
        val mScreenWidth = dm.widthPixels
        val mScreenHeight = dm.heightPixels
        //3. 计算扫码区域（全屏）
        val scanFrameLeft = ScreenUtil.dp2px(0f)
        val screenRight = mScreenWidth - ScreenUtil.dp2px(0f)
        val screenTop = ScreenUtil.dp2px(0f)
        val screenBottom = mScreenHeight - ScreenUtil.dp2px(0f)
        val rect = Rect(scanFrameLeft, screenTop, screenRight, screenBottom)

        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE).build()
        remoteView?.onCreate(savedInstanceState)
        remoteView?.setOnResultCallback { result ->
            mainHandler.post {
                if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // lastScanTime starts at 0, so the first scan passes. With lastScanTime 4000
                    // and now 5000, the difference of 1000 is not above 2000, so that result is
                    // dropped. The time is recorded only after handling.
                    if (System.currentTimeMillis() - lastScanTime > VALID_SCAN_DURATION) {
                        VibrateUtils.vibrate(this@ScanCodeHmsActivity, 200)
                        handleDecode(result[0])
                        lastScanTime = System.currentTimeMillis()
                    }
                }
            }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<FrameLayout>(R.id.rim1).addView(remoteView, params)

        //Light sensor recognizes the lighten light
        LightSensorManager.getInstance().start(this)
        // Polls until the activity finishes or is destroyed. Each pass stores the sensor value and
        // posts a visibility update.
        Thread {
            while (!isFinishing && !isDestroyed) {
                lux.set(LightSensorManager.getInstance().lux.toInt())
                (handleTooDarkCommon())
                Thread.sleep(100)
            }
        }.start()
    }

    /**
     * Runs on the main thread through handler, so the sensor thread may call it. Any visible
     * overlay hides both views first. Otherwise, under 50 lux or with the light on, the flashlight
     * button replaces the title; in normal light only the title shows.
     */
    private fun handleTooDarkCommon() {
        handler.post {
            if (isCustomViewVisible()) {
                findViewById<LinearLayout>(R.id.ll_flashlight).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvName).visibility = View.INVISIBLE
            } else if (lux.get() < 50 || remoteView?.lightStatus == true){
                findViewById<LinearLayout>(R.id.ll_flashlight).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvName).visibility = View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_flashlight).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE

            }
        }
    }

}
