/*
 * Scans codes with an HMS RemoteView placed full-screen in rim1 and sends the first decoded value
 * to ScanCodePayViewModel.scanPay. It then opens ScanCollectionResultActivity, with the returned
 * data on success or with no extras on failure. Scan results are re-posted to mainHandler, where a
 * time throttle and the loading dialog filter repeats. A background thread polls
 * LightSensorManager every 100 ms and shows or hides the flashlight button. With no network, an
 * error view appears and freeze() stops the camera until the view is tapped; isPaused keeps
 * freeze/unfreeze from driving the camera while the activity is not resumed.
 */
package com.talnevel.xs.core.ui.scancollect

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.ui.scancollect.vm.ScanCodePayViewModel
import com.talnevel.xs.core.utils.LightSensorManager
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.VibrateUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.android.synthetic.main.activity_scan_code_pay_hms.*

import org.jetbrains.anko.startActivity

class ScanCodePayHmsActivity : Activity() {

    companion object {
        private const val SCAN_FRAME_SIZE = 300
        //扫描间隔，防止短时间多次扫描
        const val VALID_SCAN_DURATION = 2000
    }

    /**
     * Stays null until initHms builds it, so every use goes through a null check.
     */
    private var remoteView: RemoteView? = null
    /**
     * Created in initView, which onCreate calls before initHms, so it exists before any callback
     * posts to it.
     */
    private lateinit var mainHandler: Handler
    //外界环境光感值
    var lux = AtomicInteger(100)
    private lateinit var viewModel: ScanCodePayViewModel
    /**
     * Starts at 0, so the first scan always passes the throttle.
     */
    private var lastScanTime: Long = 0
    /**
     * Built on the first showPayLoading and reused after that; while it is showing, new scan
     * results are ignored.
     */
    var payLoadingDialog: Dialog? = null
    /**
     * True until the first onResume, so a freeze before then only changes the overlay.
     */
    private var isPaused = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_code_pay_hms)
        initView()
        initHms(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
        LightSensorManager.getInstance().stop()
    }

    override fun onPause() {
        // Set before forwarding, so freeze/unfreeze calls from now on leave the camera lifecycle
        // to these callbacks.
        isPaused = true
        super.onPause()
        remoteView?.onPause()
        // The torch is switched off through the button's click handler so the label and icon are
        // reset too.
        if (remoteView?.lightStatus == true){
            ll_flashlight.performClick()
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

    override fun onResume() {
        isPaused = false
        super.onResume()
        remoteView?.onResume()
        if (isCustomViewVisible()) {
            remoteView?.pauseContinuouslyScan()
            mainHandler.postDelayed({
                remoteView?.resumeContinuouslyScan()
                if (isCustomViewVisible())
                    freeze()
            }, 700)
        }
    }

    private fun isCustomViewVisible(): Boolean {
        return rl_no_network.visibility == View.VISIBLE
    }

    private fun freeze() {
        viewFinderLayoutPay.skipSelfDraw = true
        viewFinderLayoutPay.invalidate()
        // While paused, onPause/onStop have already stopped the camera, and onStart/onResume will
        // restart it.
        if (!isPaused) {
            remoteView?.onPause()
            remoteView?.onStop()
        }
    }

    private fun unfreeze() {
        viewFinderLayoutPay.skipSelfDraw = false
        viewFinderLayoutPay.invalidate()
        if (!isPaused) {
            remoteView?.onStart()
            remoteView?.onResume()
        }
    }

    private fun handleTooDarkCommon() {
        // Runs on the sensor thread, so the view changes are posted to the main thread.
        mainHandler.post {
            if (isCustomViewVisible()) {
                ll_flashlight.visibility = View.INVISIBLE
                tvName.visibility = View.INVISIBLE
            } else {
                // Shown when it is dark or the torch is on, so the user can switch it off: lux 30
                // shows the button; lux 80 with the torch off hides it. Until the first reading,
                // lux starts at 100, which keeps it hidden.
                if (lux.get() < 50 || remoteView != null && remoteView!!.lightStatus) {
                    ll_flashlight.visibility = View.VISIBLE
                } else {
                    ll_flashlight.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun initHms(savedInstanceState: Bundle?) {
        // 获取设备的像素密度
        val dm = resources.displayMetrics
        val density = dm.density

        // 获取屏幕的宽和高
        val width = dm.widthPixels
        val height = dm.heightPixels

        val rect = Rect()
        // Margins of 0 dp make the bounding box the whole screen.
        rect.left = ScreenUtil.dp2px(0f)
        rect.right = width - ScreenUtil.dp2px(0f)
        rect.top = ScreenUtil.dp2px(0f)
        rect.bottom = height - ScreenUtil.dp2px(0f)
        // 通过Rect参数设置扫描框的位置
        remoteView = RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(rect)
                .setFormat(0)
                .build()
        remoteView?.onCreate(savedInstanceState)
        // Handled on mainHandler so lastScanTime and the dialog state are read and changed on one
        // thread.
        remoteView?.setOnResultCallback {
            mainHandler.post {
                if (it != null && it.isNotEmpty()) {
                    val item = it[0]
                    // Only the first result counts, and only if it has text, no payment is loading
                    // and the throttle interval has passed.
                    if (item != null && !TextUtils.isEmpty(item.originalValue)
                            && payLoadingDialog?.isShowing != true
                            && System.currentTimeMillis() - lastScanTime > VALID_SCAN_DURATION) {
                        lastScanTime = System.currentTimeMillis()
                        VibrateUtils.vibrate(this@ScanCodePayHmsActivity, 200)
                        handleDecode(it[0])
                    }
                }
            }
        }

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rim1.addView(remoteView, params)
        LightSensorManager.getInstance().start(this)
        // Loops until the activity is finishing or destroyed, reading lux and posting a button
        // update every 100 ms.
        Thread {
            while (!isFinishing && !isDestroyed) {
                val scaleLux = LightSensorManager.getInstance().lux.toInt()
                lux.set(scaleLux)
                handleTooDarkCommon()
                Thread.sleep(100)
            }
        }.start()
    }

    private fun handleDecode(resultStructure: HmsScan?) {
        // When offline, no request is made; the error view freezes scanning instead.
        if (!UNetworkUtils.isConnected(App.getApplication())) {
            showNetErrorView()
            return
        }

        // Shown before the request, so its isShowing state blocks further scans until either
        // callback closes it.
        showPayLoading()
        viewModel.scanPay(resultStructure?.originalValue, {
            closePayLoading()
            startActivity<ScanCollectionResultActivity>("collection_data" to it)
        }, {
            closePayLoading()
            startActivity<ScanCollectionResultActivity>()
        })
    }

    fun initView() {
        mainHandler = Handler()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // The factory's create builds a fresh instance on each onCreate instead of using a
        // ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(ScanCodePayViewModel::class.java)
        click(iv_back) {
            finish()
        }

        click(rl_no_network) {
            hideNetErrorView()
        }
        click(ll_flashlight) {
            // switchLight flips the torch; the label and icon are then set to offer the opposite
            // action.
            if (remoteView != null) {
                if (remoteView!!.lightStatus) {
                    remoteView!!.switchLight()
                    tv_flashlight_content.text = resources.getString(R.string.wfm_pay_scan_touch_open_light)
                    iv_flashlight.setImageResource(R.drawable.flashlight)
                } else {
                    remoteView!!.switchLight()
                    tv_flashlight_content.text = resources.getString(R.string.wfm_pay_scan_touch_close_light)
                    iv_flashlight.setImageResource(R.drawable.flashlight_in_flash)
                }
            }

        }
    }

    private fun showPayLoading() {
        // Avoids showing a dialog on a window that is going away.
        if (!isFinishing && !isDestroyed) {
            if (payLoadingDialog == null) {
                payLoadingDialog = CommonDialog(this, R.style.accountDialog, R.layout.dialog_pay_loading, false, false)
                        .handle { d, v ->
                            val loadingView = v.findViewById<ImageView>(R.id.iv_animation_loading)
                            val background = loadingView.background as AnimationDrawable?
                            loadingView.post { background?.start() }
                        }
                // A dim of 0 keeps the camera preview from darkening behind the loading animation.
                payLoadingDialog?.window?.setDimAmount(0f)
            }
            payLoadingDialog?.show()
        }
    }

    fun closePayLoading() {
        // Dismisses only when showing, so a dialog that was never created or is already closed is
        // left alone.
        if (payLoadingDialog?.isShowing == true) {
            payLoadingDialog?.dismiss()
        }
    }

    fun showNetErrorView() {
        // Hides the flashlight button and name while the error overlay is up, and stops scanning.
        rl_no_network.show()
        ll_flashlight.hide()
        tvName.hide()
        freeze()
    }

    fun hideNetErrorView() {
        // Restores the views that showNetErrorView hid and restarts scanning.
        rl_no_network.hide()
        ll_flashlight.show()
        tvName.show()
        unfreeze()
    }


}
