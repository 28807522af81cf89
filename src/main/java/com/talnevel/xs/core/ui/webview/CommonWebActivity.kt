/*
 * Shows a web page whose address comes from the launching intent's "url" extra and links it to
 * native code. A JavaScript object named "android" is registered after the base view setup. A
 * handler stores a pay status and then calls the page's getAndroidResults. An EventBus scan event
 * leads into a camera and storage permission check. Orientation stays portrait whatever is
 * requested, and queued handler messages are dropped on destroy.
 */
package com.talnevel.xs.core.ui.webview

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Message

import com.talnevel.xs.core.bean.WebViewScanCodeBean
import com.talnevel.xs.core.ui.base.BaseWebActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.zxing.client.android.ScanConfig
import com.zd.wfm.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * 外部跳转页面Activity
 */
class CommonWebActivity : BaseWebActivity(), EasyPermissions.PermissionCallbacks {

    private var pageUrl: String? = ""
    private var base64 = ""
    var resultStatus: String? = null
    val SDK_PAY_FLAG = 1

    /**
     * Bound to the looper of the thread that builds the activity; an SDK_PAY_FLAG message must
     * carry a String-to-String map as obj, or the cast throws.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = msg.obj as MutableMap<String, String>
                    // The status is stored in the public resultStatus before the page's
                    // getAndroidResults runs; a missing key leaves it null.
                    resultStatus = payResult["resultStatus"]
                    KLog.d(TAG, "resultStatus=$resultStatus")
                    agentWeb?.jsAccessEntrace?.quickCallJs("getAndroidResults")
                }
            }
        }
    }

    companion object {
        const val KEY_COMMON_URL = "url"
        const val TAG = "CommonWebActivity"
        const val RC_SETTINGS = 2
        const val RC_SCAN = 1
    }

    /**
     * Read from the intent again on every access, refreshing pageUrl each time; a missing extra
     * yields an empty string.
     */
    override val url: String get() {
        pageUrl = intent?.getStringExtra(KEY_COMMON_URL)
        KLog.d(TAG, "[initBundleData] pageUrl = $pageUrl")
        return pageUrl ?: ""
    }

    override fun initView() {
        super.initView()
        agentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface(this))
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onDestroy() {
        // Drops every queued message so no pay result reaches a destroyed page.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            RC_SCAN -> {
                val info = getString(R.string.rationale_camera_storage)
                val deniedInfo = getString(R.string.denied_camera_qr_bar_code)
            }
            else -> {
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions so it can call the granted or denied callbacks and
        // rerun scanCode once all RC_SCAN permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    @AfterPermissionGranted(RC_SCAN)
    private fun scanCode() {
        // With both camera and storage granted the scanner config is built; otherwise they are
        // requested under RC_SCAN.
        when {
            EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) -> {
                ScanConfig.Builder()
                    .setScanType(ScanConfig.ScanType.ALL_MODE)
                    .setCornerColor(takeColor(this, R.color.c00c0c0c0))
                    .setMaskColor(takeColor(this, R.color.c00c0c0c0))
                    .setResultColor(takeColor(this, R.color.c00c0c0c0))
                    .setLaserResId(R.drawable.qrcode_scan_line)
                    .setPlayBeep(true)
                    .setPromptText("")
                    .build()
            }
            else -> {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_camera_storage),
                    RC_SCAN,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Delivered on the main thread; the event's content is ignored and only starts the scan flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun webScan(webViewScanCodeBean: WebViewScanCodeBean) {
        scanCode()
    }

    fun finishActivity() {
        finish()
    }
}
