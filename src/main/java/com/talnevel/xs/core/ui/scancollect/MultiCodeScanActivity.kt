/*
 * Runs a payment scan screen: a camera preview feeds a CommonHandler decoder, and its results
 * drive a pay request and then a polling loop for the trade status. Control goes from the surface
 * callback or startScan to initCamera, then to the decoder's result listener, then to
 * addScanPointView. From there handleDecode calls viewModel.scanPay, and MyHandler repeats
 * scanPayQuery until it gets a final status or hits the limit. The final status ends in
 * goResultActivity. onResume must pair with onPause through startScan and stopScan, and isShow and
 * handler carry the camera state between them. A background thread samples the light sensor to
 * show or hide the flashlight button.
 */
package com.talnevel.xs.core.ui.scancollect

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.ml.scan.HmsScan
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.ScanPayQueryResultResp
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.scancollect.helper.CameraConfigurationManager
import com.talnevel.xs.core.ui.scancollect.helper.CameraOperation
import com.talnevel.xs.core.ui.scancollect.helper.CommonHandler
import com.talnevel.xs.core.ui.scancollect.vm.ScanCodePayViewModel
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.LightSensorManager
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.VibrateUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.CustomToast
import com.yzy.voice.VoicePlay
import com.zd.wfm.R

import kotlinx.android.synthetic.main.layout_custom_surface.*
import org.jetbrains.anko.startActivity

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class MultiCodeScanActivity : AppCompatActivity() {

    private lateinit var weakActivity: WeakReference<Activity>
    private var isTooDark = false
    private lateinit var viewModel: ScanCodePayViewModel
    private lateinit var cameraOperation: CameraOperation
    private lateinit var surfaceCallBack: SurfaceCallBack
    private lateinit var surfaceHolder: SurfaceHolder
    private var mainHandler: Handler? = null
    private lateinit var mCameraConfigurationManager: CameraConfigurationManager
    /**
     * True means the flash is off, so the next tap turns it on; the flashlight click listener
     * flips this after each tap.
     */
    private var isFlashlight: Boolean = true
    /**
     * Written by the sensor thread and read inside a main-thread post, hence atomic; the starting
     * value of 100 is at or above the 50 threshold, so the button stays hidden until a darker
     * reading arrives.
     */
    var lux = AtomicInteger(100)
    /**
     * Decoder for the open camera: created in initCamera only when null, and quit and nulled in
     * stopScan, so a new session gets a fresh one.
     */
    private var handler: CommonHandler? = null

    /**
     * Lazily built poller for trade status; onDestroy clears its pending queries.
     */
    private val mHandler by lazy { MyHandler(this) }

    var payLoadingDialog: Dialog? = null

    /**
     * Tracks whether the preview surface currently exists; isPreviewing needs it before any flash
     * call.
     */
    var mSurfaceCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ImmersionBar.with(this).statusBarDarkFont(true).fullScreen(true).transparentBar().init()

        overridePendingTransition(0, 0)
        weakActivity = WeakReference(this)

        App.pushTask(weakActivity)
        setContentView(R.layout.layout_custom_surface)

        initView()
    }


    fun initView() {
        mainHandler = Handler()
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(ScanCodePayViewModel::class.java)
        cameraOperation = CameraOperation()
        surfaceCallBack = SurfaceCallBack()
        // 重新调整surfaceView宽高，使其中心点与屏幕中心重合
        adjustSurface(surfaceView)

        surfaceHolder = surfaceView.holder
        setScalePoint()

        isShow = false
        setUi()
        setListener()

        LightSensorManager.getInstance().start(this)
        // Polls the light sensor every 100 ms until the activity is finishing or destroyed; the UI
        // update is posted through mainHandler, which onDestroy nulls so late posts are dropped.
        thread {

            while (!isFinishing && !isDestroyed) {
                lux.set(LightSensorManager.getInstance().lux.toInt())
                handleTooDarkCommon()
                Thread.sleep(100)
            }

        }

        setData()
    }

    /**
     * Sizes the preview so that a 1080x1920 frame covers the whole screen, cropped evenly on one
     * axis by a negative margin. Example: a 1080x2400 screen gives ratios 1.0 and 1.25, so the
     * else branch runs: width = 1080*1.25 = 1350, and leftMargin = -(1350-1080)/2 = -135.
     */
    private fun adjustSurface(cameraPreview: SurfaceView) {

        var surfaceParams = cameraPreview.layoutParams as RelativeLayout.LayoutParams

        //设置全屏
        if (getSystemService(Context.WINDOW_SERVICE) != null) {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val realSize = Point()
            display.getRealSize(realSize)

            val sw: Float = realSize.x.toFloat()
            val sh: Float = realSize.y.toFloat()
            val w: Float = 1080f
            val h: Float = 1920f

            if ((sw / w) > (sh / h)) {

                var height = (h * (sw / w)).toInt()
                surfaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                surfaceParams.height = height

                var topMargin = -((height - sh) / 2).toInt()
                // A zero margin (exact 9:16 screen) is left unset, so only real overflow shifts
                // the view.
                if (topMargin < 0) {
                    surfaceParams.topMargin = topMargin
                }

            } else {

                var width = (w * (sh / h)).toInt()
                surfaceParams.width = width
                surfaceParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                var leftMargin = -((width - sw) / 2).toInt()
                if (leftMargin < 0) {
                    surfaceParams.leftMargin = leftMargin
                }

            }
        }
    }


    override fun onResume() {
        super.onResume()
        startScan()
    }


    override fun onPause() {
        // Camera and decoder are released before the activity pauses; onResume reopens them
        // through startScan.
        stopScan()
        super.onPause()
    }

    inner class SurfaceCallBack : SurfaceHolder.Callback {

        /**
         * Opens the camera once per surface lifetime; the isShow guard stops a repeat callback
         * from opening it twice.
         */
        override fun surfaceCreated(p0: SurfaceHolder) {
            mSurfaceCreated = true

            if (!isShow){
                isShow = true
                initCamera()
            }
        }

        override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {

        }

        /**
         * Clearing isShow makes the next startScan wait for a new surfaceCreated instead of
         * opening the camera on a dead surface.
         */
        override fun surfaceDestroyed(p0: SurfaceHolder) {
            mSurfaceCreated =false
            isShow = false
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops queued status queries so polling does not outlive the screen.
        mHandler.removeMessages(MSG_QUERY_FIFTEEN)
        mainHandler = null
        App.removeTask(weakActivity)
        LightSensorManager.getInstance().stop()
    }

    /**
     * Clears old markers, then pays at once for a single code. For several codes it places a 36 dp
     * marker at the centre of each code's border rect. The rect's top and bottom become x,
     * measured from the right screen edge, and its left and right become y. Example at factors of
     * 1 on a 1080-wide screen: rect (100,200,300,400) gives x from 880 to 680 and y from 100 to
     * 300. The marker centre is then (780,200), and 18 dp is subtracted to centre the marker.
     */
    fun addScanPointView(arrayOfHmsScans: Array<HmsScan>) {

        //清除所有的扫码结果点
        flFocus.removeAllViews()

        if (arrayOfHmsScans.size == 1) {
            //直接调用接口
            handleDecode(arrayOfHmsScans[0])

        } else {
            tvName.text = resources.getString(R.string.wfm_pay_scan_touch_blue_point)
            for (i in arrayOfHmsScans.indices) {
                val srcRect = RectF(arrayOfHmsScans[i].borderRect)

                val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.height = ScreenUtil.dp2px(36f)
                params.width = ScreenUtil.dp2px(36f)


                var left = ScreenUtil.getScreenWidth(this) - scaleX(srcRect.top)
                var top = scaleY(srcRect.left)
                var right = ScreenUtil.getScreenWidth(this) - scaleX(srcRect.bottom)
                var bottom = scaleY(srcRect.right)


                //根据屏幕缩放计算出真正的点位置
                var topStart = (top + bottom) / 2 - ScreenUtil.dp2px(18f)
                var leftStart = (left + right) / 2 - ScreenUtil.dp2px(18f)

                KLog.e(SCAN_RESULT, "left:$left top:$top right:$right bottom:$bottom topStart:$topStart leftStart:$leftStart")


                params.leftMargin = leftStart.toInt()
                params.topMargin = topStart.toInt()

                val newIv = ImageView(this)
                newIv.scaleType = ImageView.ScaleType.FIT_CENTER
                newIv.layoutParams = params
                newIv.setImageResource(R.drawable.ic_scan_arrow)
                // Tapping a marker pays with that code only and resets the prompt; the other
                // markers are removed.
                newIv.click {
                    //调用接口 ，进行消费
                    handleDecode(arrayOfHmsScans[i])
                    flFocus.removeAllViews()
                    tvName.text = resources.getString(R.string.wfm_pay_scan_code)
                }

                flFocus.addView(newIv)
            }
        }
    }

    private var widthScaleFactor=1.0f
    private var heightScaleFactor=1.0f

    /**
     * Factors against the 1080x1920 reference used by scaleX and scaleY; for example, a
     * 720-pixel-wide screen gives 0.667.
     */
    private fun setScalePoint() {
        widthScaleFactor = ScreenUtil.getScreenWidth(this) / 1080f
        heightScaleFactor = ScreenUtil.getScreenHeight(this) / 1920f


    }

    fun scaleX(horizontal: Float): Float {
        return horizontal * widthScaleFactor
    }

    fun scaleY(vertical: Float): Float {
        return vertical * heightScaleFactor
    }

    private fun setUi() {
        customViewfinderPayView.flashlightLayout = findViewById(R.id.ll_flashlight)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }


    /**
     * Checks the network first, shows the loading dialog, and sends the raw code value. Statuses
     * "I" and "S" both start polling with the counter reset. "F" and "C" go straight to the result
     * screen with a failure or cancel message, and any other status goes there with "unknow".
     * Errors go to showErrorToast.
     */
    private fun handleDecode(resultStructure: HmsScan?) {

        if (!UNetworkUtils.isConnected(App.application)) {
            showNetErrorView()
            return
        }

        showPayLoading()

        viewModel.scanPay(resultStructure?.originalValue, { it ->
            viewModel.mCurTradeNo = it?.tradeNo
            if (it?.tradeStatus == "I" || it?.tradeStatus == "S") {
                mHandler.mCount = 0
                mHandler.sendEmptyMessage(MSG_QUERY_FIFTEEN)
            } else {
                goResultActivity(ScanPayQueryResultResp().apply {
                    tradeStatus = it?.tradeStatus
                    respMsg = if (it?.tradeStatus == "F") "支付失败" else if (it?.tradeStatus == "C") "支付取消" else "unknow"
                })
            }

            //如果非免密 ，播放语音
            if (it?.isSecretFree == "N") {
                // The paying voice plays only for non-secret-free payments and only while the
                // stored switch is on, which defaults to true.
                if (SpHelper.getBoolean("voice_input_pwd_switch", true)) {
                    VoicePlay.with(this).playPayingVoice("paying_voice")
                }
            }

        }, {
            showErrorToast(it)
        })

    }


    /**
     * If the surface is already live, the camera reopens directly; otherwise registering the
     * callback defers opening to surfaceCreated.
     */
    private fun startScan() {
        if (isShow) {
            initCamera()
            customViewfinderPayView.show()
        } else {
            surfaceHolder.addCallback(surfaceCallBack)
        }

    }


    private fun stopScan() {
        // Quitting the decoder before closing the camera stops it from handing on frames from a
        // closed device.
        handler?.quit()
        handler = null

        cameraOperation.close()
        if (!isShow) {
            surfaceHolder.removeCallback(surfaceCallBack)
        }
    }


    /**
     * Builds a new configuration manager on each open but keeps an existing decoder. An
     * IOException is only logged, which leaves no preview running.
     */
    private fun initCamera() {
        try {
            cameraOperation.open(surfaceHolder)
            mCameraConfigurationManager = CameraConfigurationManager(this)
            mCameraConfigurationManager.initFromCameraParameters(cameraOperation.camera)
            if (handler == null) {
                handler = CommonHandler(cameraOperation)
                handler!!.scanResultListener = { hmsScan ->
                    flFocus.post {
                        stopScan()
                        addScanPointView(hmsScan as Array<HmsScan>)

                        KLog.d(SCAN_RESULT, "result:" + Gson().toJson(hmsScan))
                        customViewfinderPayView.hide()

                        VibrateUtils.vibrate(this, 200)

                    }
                }
            }
        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
        }

    }


    /**
     * Holds the activity weakly so queued delayed messages do not keep it alive; a collected
     * activity makes each message a no-op.
     */
    class MyHandler(activity: MultiCodeScanActivity) : Handler() {

        private val mWeakReference: WeakReference<MultiCodeScanActivity> = WeakReference(activity)
        var mCount = 0

        override fun handleMessage(msg: Message) {

            val activity = mWeakReference.get()
            if (activity != null) {

                when (msg.what) {
                    MSG_QUERY_FIFTEEN -> {
                        // mCount is reset when a new trade starts polling, so the limit counts the
                        // queries made for the current trade. With a 1000 ms delay, 30 "I" replies mean about 30
                        // seconds before the trade is reported as "F".
                        this.mCount++
                        activity.viewModel.scanPayQuery({
                            // Only "I" keeps polling; any other reply, including a null one, is
                            // passed to the result screen unchanged.
                            if (it?.tradeStatus == "I") {
                                if (this.mCount >= MSG_QUERY_MAX_COUNT) {
                                    removeMessages(MSG_QUERY_FIFTEEN)
                                    // At the limit, the pending trade is reported as failed, and
                                    // the message tells the user to confirm the outcome in the
                                    // bill list.
                                    it!!.respMsg = "请至账单中确认订单支付结果"
                                    it.tradeStatus = "F"
                                    activity.goResultActivity(it)
                                } else {
                                    this.sendEmptyMessageDelayed(MSG_QUERY_FIFTEEN, 1000)
                                }

                            } else {
                                activity.goResultActivity(it)
                            }
                        }, {
                            // A query error ends polling for this trade and falls back to the
                            // error handling, which may restart scanning.
                            removeMessages(MSG_QUERY_FIFTEEN)
                            activity.showErrorToast(it)
                        })


                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. While the no-network panel is up, the flashlight and prompt stay
     * hidden; otherwise the button shows when it is dark (lux below 50) or the flash is on.
     */
    private fun handleTooDarkCommon() {
        mainHandler?.post {


            if (isCustomViewVisible()) {
                ll_flashlight.visibility = View.INVISIBLE
                tvName.visibility = View.INVISIBLE
            } else {
                //如果光线强度小于50 ，或者手电筒已打开 ，显示手电筒，否则不显示
                if (lux.get() < 50 || !isFlashlight) {
                    ll_flashlight.visibility = View.VISIBLE
                } else {
                    ll_flashlight.visibility = View.INVISIBLE
                }
            }
        }
    }


    /**
     * The flash can be switched only during an active preview on a device that reports a camera
     * flash.
     */
    private fun flashLightAvailable(): Boolean {
        return isPreviewing() && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    fun isPreviewing(): Boolean {
        return cameraOperation.hasCamera() && cameraOperation.preview && mSurfaceCreated
    }


    /**
     * The label and icon change only when the flash is available, so they match the hardware
     * state.
     */
    fun closeFlashlight() {
        if (flashLightAvailable()) {
            mCameraConfigurationManager.closeFlashlight(cameraOperation.camera)
            tv_flashlight_content.text = resources.getString(R.string.wfm_pay_scan_touch_open_light)
            iv_flashlightView.setImageResource(R.drawable.flashlight);
        }

    }

    fun openFlashlight() {
        if (flashLightAvailable()) {
            mCameraConfigurationManager.openFlashlight(cameraOperation.camera)
            tv_flashlight_content.text = resources.getString(R.string.wfm_pay_scan_touch_close_light)
            iv_flashlightView.setImageResource(R.drawable.flashlight_in_flash);
        }
    }

    /**
     * Code "1004" is shown as the no-network panel without restarting the camera; any other error
     * is shown as a toast and scanning restarts.
     */
    fun showErrorToast(it: ErrorMessage?) {
        closePayLoading()
        if (it?.code == "1004"){
            showNetErrorView()
        }else {
            showToast(it?.content ?: "unknow error", CustomToast.ERROR)

            startScan()
        }

    }

    /**
     * Passes the reply under "collection_data"; this activity stays open behind the result screen.
     */
    fun goResultActivity(it: ScanPayQueryResultResp?) {
        closePayLoading()
        startActivity<ScanCollectionResultActivity>("collection_data" to it)
    }

    /**
     * The dialog is built once and reused. The loading animation starts in a post so the view is
     * attached first, and nothing is shown once the activity is finishing.
     */
    private fun showPayLoading() {
        if (!isFinishing && !isDestroyed) {
            if (null == payLoadingDialog) {
                payLoadingDialog = CommonDialog(this, R.style.accountDialog, R.layout.dialog_pay_loading, false, false)
                        .handle { mDialog, mView ->
                            val loadingView = mView.findViewById<ImageView>(R.id.iv_animation_loading)
                            val animation = loadingView.background as AnimationDrawable?
                            loadingView.post {
                                animation?.start()
                            }
                        }
                payLoadingDialog?.window?.setDimAmount(0f);
            }
            payLoadingDialog?.show()
        }
    }

    fun closePayLoading() {
        // A dialog that was never created or is already hidden is left alone.
        if (payLoadingDialog != null && payLoadingDialog!!.isShowing)
            payLoadingDialog!!.dismiss()
    }


    fun setData() {

        // Amount and info come from the launching intent and may be null if the extras are absent.
        viewModel.mTradeAmount = intent.getStringExtra(TRADEAMOUNT)
        viewModel.mTradeInfo = intent.getStringExtra(TRADEINFO)
        viewModel.mMerchantCode = AppConfig.shopNo
    }

    private fun isCustomViewVisible(): Boolean {
        return rl_no_network.visibility == View.VISIBLE
    }

    private fun setListener() {
        iv_back.click {
            finish()
        }

        rl_no_network.click {
            hideNetErrorView()
        }

        ll_flashlight.click {
            if (isFlashlight) {
                openFlashlight()
            } else {
                closeFlashlight()
            }
            isFlashlight = !isFlashlight
        }
    }


    /**
     * Restoring the views and calling startScan resumes scanning after the user dismisses the
     * no-network panel.
     */
    fun hideNetErrorView() {

        rl_no_network.hide()
        ll_flashlight.show()
        tvName.show()

        startScan()
    }

    /**
     * Only swaps the views; it leaves the camera state unchanged.
     */
    fun showNetErrorView() {

        rl_no_network.show()
        ll_flashlight.hide()
        tvName.hide()

    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * True once the surface callback has opened the camera and until the surface is destroyed;
     * startScan and stopScan pick their path from it.
     */
    var isShow = false

    companion object {
        const val MSG_QUERY_FIFTEEN = 222
        /**
         * With the 1000 ms delay between polls, this gives about thirty seconds of "I" replies.
         */
        const val MSG_QUERY_MAX_COUNT = 30
        const val SCAN_RESULT = "scanResult"
        const val TRADEAMOUNT = "tradeAmount"
        const val TRADEINFO = "tradeInfo"
        const val TAG = "MultiCodeScanActivityL"
    }


}
