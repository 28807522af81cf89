/*
 * Runs a camera scan screen that decodes a barcode or QR code, either live or from a picked photo,
 * and turns the text into a result for the caller, a web page or a payment lookup. Live results
 * arrive in handleDecode(Result), which marks the code's position with a dot and then hands the
 * text to handleDecode(String). That method routes the text by content, by the "type" extra and by
 * ScanCodeViewModel's classification, sometimes through CodeViewModel network calls. While an
 * overlay (dot, loading, network error or wrong code) is shown, the preview is frozen by calling
 * the base class's onPause/onResume directly, and the isPaused flag keeps those calls from
 * clashing with the real lifecycle.
 */
package com.talnevel.xs.core.ui.scan

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dmcbig.mediapicker.entity.Media
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.talnevel.utilslib.tools.UDensityUtils
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.CheckQrcodeRequest
import com.talnevel.xs.core.bean.ScanResult
import com.talnevel.xs.core.ui.code.CodeViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.PhotoUtil
import com.talnevel.xs.core.utils.ToolsUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.dismissLoadingDialog
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.isAppMarketChecked
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showLoadingDialog
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.google.zxing.Result
import com.talnevel.zxing.client.android.BaseCaptureActivity
import com.talnevel.zxing.client.android.ViewfinderView
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.VibrateUtils
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_scan_code_v2.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class ScanCodeActivity : BaseCaptureActivity() {

    /**
     * Whether the torch is on; flipped only by the flashlight button's click handler, so other
     * code turns the torch off by clicking that button.
     */
    private var isFlashlight = false
    /**
     * Last brightness state reported by the base class; read by handleTooDarkCommon to decide
     * whether the flashlight row is offered.
     */
    private var isTooDark: Boolean = false
    private lateinit var codeModel: CodeViewModel
    private lateinit var scanCodeModel: ScanCodeViewModel
    /**
     * Read from the "type" intent extra in onCreate; ONE_D changes the label, hides the bottom bar
     * and lets non-http text go straight back to the caller.
     */
    private var scodeType: String? = null // 扫码类型，ONE_D 为一维码
    /**
     * Filled from a "codeCardPay?devNo=" link or from a devNo returned by getScanCodeInfo.
     */
    private var mDevNo: String = ""
    /**
     * Starts true so freeze/unfreeze do not touch the camera before the first onResume; set before
     * the super calls in onPause and onResume.
     */
    private var isPaused = true

    companion object {
        const val TAG = "ScanCodeActivity"
        const val type = "type"
        const val QR_CODE = "QR_CODE"
        const val ONE_D = "ONE_D"
        /**
         * Wait before the preview restarts after a scan returns blank text.
         */
        const val delayMS: Long = 2000
        const val CODE_CHOOSE_ALBUM = 1001 //选择相册
    }

    override fun getSurfaceView(): SurfaceView {
        return previewView
    }

    override fun getViewfinderView(): ViewfinderView = customViewfinderView

    /**
     * Entry point for live decodes; photo decodes also come here with no result points, so they
     * skip the dot and the 1000 ms delay.
     */
    override fun handleDecode(resultStructure: Result?) {
        // Clicking the button turns the torch off and resets its label and icon, instead of
        // calling setTorch directly.
        if (isFlashlight) {
            iv_flashlight.performClick()
        }
        val resultCode: String = resultStructure?.getText().toString()
        if (resultCode.isBlank()) {
            showToast("扫码失败，请重新扫码")
            restartPreviewAfterDelay(delayMS)
            return
        }
        showDot(resultStructure)
        // When points exist, showDot has just frozen the preview and shown the dot; the text is
        // handled a second later so the dot stays visible, unless the activity is finishing by
        // then.
        if (resultStructure?.getResultPoints()?.isNotEmpty() == true) {
            Handler().postDelayed({
                if (!isFinishing && !isDestroyed) {
                    handleDecode(resultCode)
                }
            }, 1000)
        } else {
            handleDecode(resultCode)
        }
    }

    override fun handleTooDark() {
        isTooDark = true
        handleTooDarkCommon()
    }

    override fun handleNotDark() {
        isTooDark = false
        handleTooDarkCommon()
    }

    /**
     * Keeps the flashlight row and the name label from showing at the same time: both hide while
     * any overlay is up, otherwise the flashlight row shows when it is dark or the torch is on,
     * and the label shows in every other case.
     */
    private fun handleTooDarkCommon() {
        if (isCustomViewVisible()) {
            ll_flashlight.visibility = View.INVISIBLE
            tvName.visibility = View.INVISIBLE
        } else {
            if (isTooDark || isFlashlight) {
                ll_flashlight.visibility = View.VISIBLE
                tvName.visibility = View.INVISIBLE
            } else {
                ll_flashlight.visibility = View.INVISIBLE
                tvName.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Copies each scanConfig style value onto the viewfinder, skipping values left at 0 or null so
     * the viewfinder keeps its own defaults.
     */
    override fun initViewfinderView(viewfinderView: ViewfinderView?) {
        if ((scanConfig?.cornerColor != 0) and (viewfinderView != null)) {
            viewfinderView?.setCornerColor(scanConfig.cornerColor)
        }
        if ((scanConfig.promptText != null) and (viewfinderView != null)) {
            viewfinderView?.setPromptText(scanConfig.promptText)
        }
        if ((scanConfig.laserResId != 0) and (viewfinderView != null)) {
            viewfinderView?.setLaserResId(scanConfig.laserResId)
        }
        if ((scanConfig?.maskColor != 0) and (viewfinderView != null)) {
            viewfinderView?.setMaskColor(scanConfig.maskColor)
        }
        if ((scanConfig?.resultColor != 0) and (viewfinderView != null)) {
            viewfinderView?.setResultColor(scanConfig.resultColor)
        }
        if ((scanConfig?.laserColor != 0) and (viewfinderView != null)) {
            viewfinderView?.setLaserColor(scanConfig.laserColor)
        }
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_scan_code_v2)
        customViewfinderView.flashlightLayout = ll_flashlight
        // AndroidViewModelFactory.create builds a new instance on each call and does not keep it
        // in a ViewModelStore, so both models are recreated with the activity.
        codeModel = ViewModelProvider.AndroidViewModelFactory(application).create(CodeViewModel::class.java)
        scanCodeModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(ScanCodeViewModel::class.java)   //扫码
        scanCodeModel.init()
        scodeType = intent.getStringExtra(type)

        // Restores the live scan after an overlay: hide the wrong-code view, restore the bottom
        // bar, flashlight row and label, re-check the flashlight row, then restart the preview.
        // The no-bind dialog also triggers this on dismiss.
        reScan.click {
            wrongQrCodeLayout.hide()
            showContent()
            handleTooDarkCommon()
            unfreeze()
        }
        iv_left.click { finish() }

        // When the check fails the payment code button stays hidden, so the album button's right
        // margin is cleared.
        if (isAppMarketChecked()) {
            tv_payment_code.show()
            gap.show()
        } else {
            (tv_photo_album.layoutParams as ViewGroup.MarginLayoutParams).apply {
                rightMargin = 0
            }.also { tv_photo_album.requestLayout() }
        }
        tv_payment_code.click {
        }
        // The picker opens 500 ms after the tap, with CODE_CHOOSE_ALBUM as the request code that
        // onActivityResult matches.
        tv_photo_album.click {
            tv_photo_album.postDelayed({
                ToolsUtils.chosePics3(this@ScanCodeActivity, CODE_CHOOSE_ALBUM, 1, false, false, 100)
            }, 500)
        }
        when (scodeType) {
            ONE_D -> {
                tvName.text = "扫一扫二维码"
                ll_bottom.visibility = View.INVISIBLE
            }
        }

        // The label and icon always show the action the next tap will take; the flag flips after
        // the torch call on both paths.
        iv_flashlight.click {
            if (isFlashlight) {
//                关闭闪光灯
                cameraManager.setTorch(false)
                tv_flashlight_content.text = "轻触照亮"
                iv_flashlight.setImageResource(R.drawable.flashlight)
            } else {
//                打开闪光灯
                tv_flashlight_content.text = "轻触关闭"
                iv_flashlight.setImageResource(R.drawable.flashlight_in_flash)
                cameraManager.setTorch(true)
            }
            isFlashlight = !isFlashlight
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraManager.closeDriver()
    }

    override fun onPause() {
        // isPaused is set before the torch is turned off so that a freeze during shutdown does not
        // call the base onPause a second time.
        isPaused = true
        if (isFlashlight) {
            iv_flashlight.performClick()
        }
        super.onPause()
    }

    override fun onResume() {
        // The base onResume restarts the preview, so when an overlay is still showing it is frozen
        // again 500 ms later, if the overlay is still up and the activity is alive.
        isPaused = false
        super.onResume()

        //扫码低下有其他提示界面出现,如果出现，则延迟后再次冻结一次。
        if (isCustomViewVisible()) {
            Handler().postDelayed({
                if (!isFinishing && !isDestroyed && isCustomViewVisible()) {
                    freeze()
                }
            }, 500)
        }
    }

    /** 选择图片的回调 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理扫描结果（在界面上显示）
        if (CODE_CHOOSE_ALBUM == requestCode) { //判断是否从本地相册返回
            // Only this fixed result code from the picker is handled; any other code, including a
            // cancel, leaves the screen unchanged.
            if (resultCode == 19901026) {
                showLoadingDialog()

                // The selection list is read off the main thread; decoding and all UI work go back
                // through uiThread.
                doAsync {
                    val checkImageList: ArrayList<Media> = data!!.getParcelableArrayListExtra("select_result")
                    if (checkImageList.size > 0) {
                        checkImageList[0].path?.let { photoPath ->
                            uiThread {
                                dismissLoadingDialog()
                                if (TextUtils.isEmpty(photoPath)) {
                                    showToast("扫描失败，请重新扫描！")
                                } else {
                                    //将获取的图片进行压缩，提高识别效率和成功率
                                    val bitmap = ScanUtil.compressBitmap(this@ScanCodeActivity, photoPath)
                                    val options = HmsScanAnalyzerOptions.Creator()
                                        .setHmsScanTypes(0)
                                        .setPhotoMode(false)
                                        .create()

                                    //识别图片
                                    val result = ScanUtil.decodeWithBitmap(this@ScanCodeActivity, bitmap, options)
                                    // Vibrates after every decode attempt on a picked photo,
                                    // whether or not it found a code.
                                    VibrateUtils.vibrate(this@ScanCodeActivity, 200)
                                    if (result != null && result.isNotEmpty()) {
                                        if (!TextUtils.isEmpty(result[0].originalValue)) {
                                            handleDecode(Result(result[0].originalValue, null, null, null))
                                        } else
                                            showToast("扫描失败，请重新扫描！")
                                    } else {
                                        showToast("扫描失败，请重新扫描！")
                                    }
                                }
                            }
                        } ?: run {
                            dismissLoadingDialog()
                            showToast("扫描失败，请重新扫描！")
                        }
                    } else {
                        dismissLoadingDialog()
                        showToast("扫描失败，请重新扫描！")
                    }
                }
            }
        }
    }

    /** 裁剪图片 */
    private fun startPhotoZoom(uri: Uri?) {
        PhotoUtil.cropPhoto(
            this,
            uri!!,
            "avatar",
            1f,
            1f,
            UDensityUtils.dp2px(this, 320f),
            UDensityUtils.dp2px(this, 320f)
        )
    }

    /**
     * 计算图片的缩放值
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 源图片的高度和宽度
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            // 缩放值按 2 倍递增，直到缩放后的一半高度小于目标宽或高
            while (halfHeight / inSampleSize >= reqHeight && halfHeight / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * APP 付款码回调
     */
    private fun scanAPPCodeToPayCallback(result: String) {
        showNetworkLoading()
        codeModel.getScanCodeInfo(result) { after, body ->
            if (after) {
                var devNo = body?.devNo
                if (!devNo.isNullOrEmpty()) {
                    mDevNo = devNo
                }
                finish()
            } else {
                afterScanError()
            }
        }
    }

    /**
     * url 二维码
     * UA获取逻辑，处理跳转原生页面！！！
     */
    fun handleDecode(result: String) {
        Log.d("ScanCodeActivity", "handleDecode() called with: result = $result")
        
        // Routing order matters: raw one-dimensional text returns first, then preview and
        // empty-status links open in the web view, and only after that is the text classified by
        // the view model.
        if (result.startsWith("http").not() && scodeType == ONE_D) { // 一维码，并且不是http开头， app直接返回string
            terminalPageScanCallback(result)
            return
        }
        if (result.contains("xsopenPreview")) {
            startActivity<CommonWebActivity>("url" to result, "show_title_bar" to true)
            return
        }
        if (result.contains("emptyStatus")) {
            startActivity<CommonWebActivity>("url" to result, "show_title_bar" to true)
            return
        }
        // ScanResult.type 1 means plain text to be bound to a terminal, type 2 means payment data
        // for getScanCodeInfo; any other type falls through to the URL parsing below.
        var scan = scanCodeModel.handleDecode(result, true)
        Log.d("ScanCodeActivity", "handleDecode() called with: scanCodeModel = $scan")
        
        //处理返回为str的情况
        when {
            scan.type == 1 -> {
                // 返回为str的
                if (scodeType == ONE_D) { // 一维码
                    terminalPageScanCallback(scan.result)
                } else {
                    scanTerminalCodeToPayCallback(scan.result)
                }
            }
            scan.type == 2 -> scanAPPCodeToPayCallback(scan.result)     // 返回为 data
            else -> when (scodeType) {  // 扫码经营
                ONE_D -> { // 一维码
                    if (result.contains("?devNo=")) {
                        val split = result.split("?devNo=")
                        if (split.size > 1) {
                            val deviceNo = split[1]
                            KLog.d(TAG, "截取结果：$deviceNo")
                            val deviceNo1 = scanCodeModel.handleScanCode(deviceNo)
                            KLog.d(TAG, "处理后的结果：$deviceNo1")
                            deviceNo1?.let {
                                terminalPageScanCallback(it)
                            } ?: kotlin.run {
                                showWrongQrCode()
                            }
                        } else {
                            showWrongQrCode()
                        }
                    } else {
                        // 暂无法识别
                        showWrongQrCode()
                    }
                }
                // 二维码
                else -> {
                    // The check looks for "payment?data=", but the split is on "?data=", so the
                    // payload is whatever follows that marker, e.g. ".../payment?data=XYZ" gives
                    // "XYZ".
                    if (result.contains("payment?data=")) {
                        val split = result.split("?data=")
                        if (split.size > 1) {
                            var payData = split[1]
                            KLog.d(TAG, "截取结果：$payData")
                            scanAPPCodeToPayCallback(payData)
                        } else {
                            showWrongQrCode()
                        }
                    } else if (result.contains("codeCardPay?devNo=")) {
                        val split = result.split("codeCardPay?devNo=")
                        if (split.size > 1) {
                            val deviceNo = split[1]
                            // The raw device number is stored before handleScanCode processes it.
                            mDevNo = deviceNo
                            KLog.d(TAG, "deviceNo，截取结果：$deviceNo")
                            val deviceNo1 = scanCodeModel.handleScanCode(deviceNo)
                            KLog.d(TAG, "处理后的结果：$deviceNo1")
                            deviceNo1?.let {
                                scanTerminalCodeToPayCallback(it)
                            } ?: kotlin.run {
                                showWrongQrCode()
                            }
                        } else {
                            showWrongQrCode()
                        }
                    } else {
                        KLog.d(TAG,"showNetworkLoading")
                        showNetworkLoading()
                        // Any other QR text is checked by the server. On success its value becomes
                        // the web view's user agent, the page opens with title "扫码" and this
                        // screen closes. On failure the error path picks between wrong-code and
                        // network-error views.
                        codeModel.sdkcheckQrcode(CheckQrcodeRequest(result), {
                            startActivity<CommonWebActivity>("url" to result,
                                "extra_useragent" to it,"show_title_bar" to true,
                                "SHOW_TITLE_CONTENT" to "扫码")
                            finish()
                        }, {
                            // 暂无法识别
                            afterScanError()

                        })
                    }
                }
            }
        }

    }

    /**
     * 扫的是字符串扫码后， 渠道方终端 二维码回调
     */
    private fun scanTerminalCodeToPayCallback(resultHandleCode: String) {
        Log.d("ScanCodeActivity", "scanTerminalCodeToPayCallback() called with: resultHandleCode = $resultHandleCode")
        showNetworkLoading()
        // Asks whether the terminal is bound. If it is, the returned qrCodeUrl is classified
        // again: type 2 goes to checkBindCallback, type 1 either returns to the caller (ONE_D) or
        // runs this method again with the new text, which makes another checkBind request.
        codeModel.checkBind(resultHandleCode) { body, after ->
            if (after) {
                if (body?.isbind == true) {
                    var scanResult = ScanResult(-1, "")
                    val qrCodeUrl = body.qrCodeUrl
                    if (!qrCodeUrl.isNullOrBlank()) {
                        scanResult = scanCodeModel.handleDecode(qrCodeUrl, true)
                    }
                    //返回为str的
                    when {
                        scanResult.type == 2 -> {
                            checkBindCallback(scanResult.result)
                        }
                        scanResult.type == 1 -> {
                            when (scodeType) {
                                ONE_D -> { // 一维码
                                    terminalPageScanCallback(scanResult.result)
                                }
                                else -> {
                                    scanTerminalCodeToPayCallback(scanResult.result)
                                }
                            }
                        }
                        else -> {
                            // A blank or missing qrCodeUrl gives type -1 and lands here; only a
                            // URL containing "?data=" is still usable, and its payload goes to
                            // checkBindCallback.
                            if (!qrCodeUrl.isNullOrBlank() && qrCodeUrl.contains("?data=")) {
                                val split = qrCodeUrl.split("?data=")
                                if (split.size > 1) {
                                    var qrcodeData = split[1]
                                    KLog.d(TAG, "qrcodeData，截取结果：$qrcodeData")
                                    checkBindCallback(qrcodeData)
                                }
                            } else {
                                // 暂无法识别
                                afterScanError()
                            }
                        }
                    }
                } else {
                    // For an unbound terminal the server's submsg is shown in a dialog. Dismissing
                    // it clicks reScan, which clears the overlays and unfreezes the preview; until
                    // then only hideAllCustom has run, so the camera stays frozen behind the
                    // dialog.
                    CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_no_kaitong).handle { dialog, view ->
                        val tv_content = view.findViewById<TextView>(R.id.tv_content)
                        val tv_ok = view.findViewById<TextView>(R.id.tv_ok)
                        tv_content.text = body?.submsg
                        tv_ok.click { dialog.dismiss() }
                        dialog.setOnDismissListener { reScan.performClick() }
                    }.show()
                    hideAllCustom()
                }
            } else {
                // 暂无法识别
                afterScanError()
            }
        }
    }

    /**
     * 处理扫描错误的回调
     */
    private fun afterScanError() {
        // A failure while online is shown as an unrecognised code; while offline it is shown as a
        // network error, so the user knows to reconnect rather than rescan.
        if (UNetworkUtils.isConnected(App.application)) {
            showWrongQrCode()
        } else {
            showNetworkError()
        }
    }

    /**
     *  终端页面 二维码回调
     *  string
     */
    private fun terminalPageScanCallback(resultHandleCode: String) {
        // Returns the text to the calling screen as the "codeResult" extra with RESULT_OK and
        // closes; this is the only path that sets a result.
        val intent = Intent()
        Log.d("ScanCodeActivity", "terminalPageScanCallback() called with: resultHandleCode = $resultHandleCode")
        intent.putExtra("codeResult", resultHandleCode)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 交易类 二维码回调
     * 付款码 或者 绑定付款码
     */
    private fun checkBindCallback(result: String) {
        showNetworkLoading()
        // On success any non-empty devNo is kept and the screen closes; on failure the user sees
        // the network-dependent error view.
        codeModel.getScanCodeInfo(result) { after ,body ->
            if (after) {
                var devNo = body?.devNo
                if (!devNo.isNullOrEmpty()) {
                    mDevNo = devNo
                }
                finish()
            } else {
                afterScanError()
            }
        }
    }

    /**
     * True while any of the four overlays is showing; onResume and handleTooDarkCommon use it to
     * keep the preview frozen and the flashlight row and label hidden.
     */
    private fun isCustomViewVisible(): Boolean {
        return dotLayout.visibility == View.VISIBLE
            || networkLoadingLayout.visibility == View.VISIBLE
            || networkErrorLayout.visibility == View.VISIBLE
            || wrongQrCodeLayout.visibility == View.VISIBLE
    }

    private fun showDot(resultStructure: Result?) {
        // cameraResolution is in the sensor's landscape orientation, so x on screen scales by
        // resolution.y and y by resolution.x.
        val cameraResolution = cameraManager.configManager.cameraResolution
        val resultPoints = resultStructure?.resultPoints
        if (resultPoints?.isNotEmpty() == true) {
            var width = 0
            var height = 0
            // Averages the mapped points with integer maths. Example: resolution 1920x1080, screen
            // 1080x2340, point (540, 960) maps to 540*1080/1080 = 540 and 960*2340/1920 = 1170.
            for (resultPoint in resultPoints) {
                var rx = resultPoint.x.toInt()
                var ry = resultPoint.y.toInt()
                rx = rx * ScreenUtil.getScreenWidth(this@ScanCodeActivity) / cameraResolution.y
                ry = ry * ScreenUtil.getScreenHeight(this@ScanCodeActivity) / cameraResolution.x
                width += rx
                height += ry
            }
            width /= resultPoints.size
            height /= resultPoints.size
            val layoutParams = dot.layoutParams as ViewGroup.MarginLayoutParams
            // The margins are moved back 9dp on each axis from the averaged point.
            layoutParams.leftMargin = width - ScreenUtil.dp2px(9f)
            layoutParams.topMargin = height - ScreenUtil.dp2px(9f)
            dot.requestLayout()
            // Order shared by the overlay methods: clear other overlays, hide the bottom bar,
            // flashlight row and label, show this overlay, let handleTooDarkCommon see it, then
            // freeze the preview.
            hideAllCustom()
            hideContent(true)
            dotLayout.show()
            handleTooDarkCommon()
            freeze()
        }
    }

    /**
     * Hides all four overlays so that each show* method leaves exactly one of them visible.
     */
    private fun hideAllCustom() {
        dotLayout.hide()
        networkLoadingLayout.hide()
        networkErrorLayout.hide()
        wrongQrCodeLayout.hide()
    }

    private fun showNetworkLoading() {
        hideAllCustom()
        hideContent(true)
        networkLoadingLayout.show()
        handleTooDarkCommon()
        freeze()
    }

    private fun showNetworkError() {
        hideAllCustom()
        hideContent(true)
        networkErrorLayout.show()
        handleTooDarkCommon()
        freeze()
    }

    private fun showWrongQrCode() {
        hideAllCustom()
        hideContent(true)
        wrongQrCodeLayout.show()
        handleTooDarkCommon()
        freeze()
    }

    /**
     * The bottom bar and flashlight row are always hidden; only the label depends on hideLabel,
     * and every caller in this class passes true.
     */
    private fun hideContent(hideLabel: Boolean) {
        ll_bottom.visibility = View.INVISIBLE
        ll_flashlight.visibility = View.INVISIBLE
        if (hideLabel) {
            tvName.visibility = View.INVISIBLE
        } else {
            tvName.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the bottom bar for every mode except ONE_D, matching what onCreate set up.
     */
    private fun showContent() {
        when (scodeType) {
            ONE_D -> {
                ll_bottom.visibility = View.INVISIBLE
            }
            else -> {
                ll_bottom.visibility = View.VISIBLE
            }
        }
        ll_flashlight.visibility = View.VISIBLE
        tvName.visibility = View.VISIBLE
    }

    /**
     * Calls the base class's onPause directly to stop the camera preview without this class's
     * onPause, so the torch and isPaused are left alone; this is skipped while the activity is
     * really paused.
     */
    private fun freeze() {
        customViewfinderView.hide()
        if (!isPaused) {
            super.onPause()
        }
    }

    /**
     * Mirrors freeze: shows the viewfinder and restarts the preview through the base onResume, but
     * only while the activity is resumed.
     */
    private fun unfreeze() {
        customViewfinderView.show()
        if (!isPaused) {
            super.onResume()
        }
    }
}
