/*
 * Runs a camera scan screen on top of BaseCaptureActivity: onCreate wires the back and torch
 * buttons, and the base class calls the overrides for the preview surface, viewfinder setup,
 * decode results and light level. isFlashlight, isTooDark and the visibility of rl_no_network
 * together decide whether the torch controls show. isPaused follows the lifecycle so that freeze
 * and unfreeze pause or resume the base capture only while the activity is in the foreground.
 */
package com.talnevel.xs.core.ui.scancollect

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceView
import android.view.View
import com.talnevel.xs.core.ui.UenViewfinderPayView
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.google.zxing.Result
import com.talnevel.zxing.client.android.BaseCaptureActivity
import com.talnevel.zxing.client.android.ViewfinderView
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_scan_code_pay_v2.*

class ScanCodePayActivity : BaseCaptureActivity() {

    companion object {
        const val TAG = "ScanCodePayActivity"

        const val delayMS = 2000L

        const val type = "type"

        const val QR_CODE = "QR_CODE"

        const val ONE_D = "ONE_D"

        const val CODE_CHOOSE_ALBUM = 1001
    }

    // Flipped after each torch click and read by onPause and handleTooDarkCommon.
    private var isFlashlight = false

    // Set by the too-dark and not-dark callbacks; while true the torch controls stay visible.
    private var isTooDark = false

    private var scodeType: String? = null

    // Starts true, so freeze and unfreeze leave the base capture alone until onResume has run.
    private var isPaused = true

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_scan_code_pay_v2)
        customViewfinderPayView.flashlightLayout = ll_flashlight
        iv_back.click {
            finish()
        }
        iv_flashlight.click {
            if (isFlashlight) {
                cameraManager.setTorch(false)
                tv_flashlight_content.text = resources.getString(R.string.wfm_pay_scan_touch_open_light)
                iv_flashlight.setImageResource(R.drawable.flashlight)
            } else {
                tv_flashlight_content.text = resources.getString(R.string.wfm_pay_scan_touch_close_light)
                iv_flashlight.setImageResource(R.drawable.flashlight_in_flash)
                cameraManager.setTorch(true)
            }
            isFlashlight = !isFlashlight
        }
    }

    private fun showNetworkError() {
    }


    private fun handleTooDarkCommon() {
        run {
            // The no-network view wins: while it shows, the torch controls and name label are
            // hidden whatever the light. Otherwise the controls stay visible when it is dark or
            // the torch is on, so a lit torch can still be turned off once light returns; e.g.
            // isTooDark false and isFlashlight true gives VISIBLE.
            if (isCustomViewVisible()) {
                ll_flashlight.visibility = View.INVISIBLE
                tvName.visibility = View.INVISIBLE
            } else {
                if (!isTooDark && !isFlashlight) {
                    ll_flashlight.visibility = View.INVISIBLE
                } else {
                    ll_flashlight.visibility = View.VISIBLE
                }
            }
        }
    }




    /**
     * 获取SurfaceView
     *
     * @return [SurfaceView]
     */
    override fun getSurfaceView(): SurfaceView {
        return previewView
    }

    /**
     * 获取取景器
     *
     * @return [UenViewfinderPayView]
     */
    override fun getViewfinderView(): UenViewfinderPayView {
        return customViewfinderPayView
    }

    /**
     * 对取景器进行配置
     *
     * @param viewfinderView viewfinderView
     */
    override fun initViewfinderView(viewfinderView: ViewfinderView?) {
        run {
            // 配置取景框四个角的颜色
            if (scanConfig?.cornerColor != 0) {
                viewfinderView?.setCornerColor(scanConfig?.cornerColor!!)
            }
            // 配置取景框上方向用户推荐的文字
            if (scanConfig.promptText != null) {
                viewfinderView?.setPromptText(scanConfig?.promptText)
            }
            // 配置取景框内扫描线条的资源ID
            if (scanConfig.laserResId != 0) {
                viewfinderView?.setLaserResId(scanConfig?.laserResId!!)
            }
            // 配置取景框外的背景颜色（这是框外取景器的颜色 不是扫描后的背景颜色）
            if (scanConfig?.maskColor != 0) {
                viewfinderView?.setMaskColor(scanConfig?.maskColor!!)
            }
            // 配置扫描成功后的背景颜色
            if (scanConfig?.resultColor != 0) {
                viewfinderView?.setResultColor(scanConfig?.resultColor!!)
            }
            // 配置扫描线条的颜色
            if (scanConfig?.laserColor != 0) {
                viewfinderView?.setLaserColor(scanConfig?.laserColor!!)
            }
        }
    }

    /**
     * 处理扫描到的数据源
     *
     * @param resultStructure [Result]
     */
    override fun handleDecode(resultStructure: Result) {
        run {
            // Decoded results are only logged here.
            KLog.d(TAG, "handleDecode：$resultStructure")
        }
    }

    /**
     * 处理没有检测到照度或者是很黑的数据源
     */
    override fun handleTooDark() {
        run {
            isTooDark = true
            handleTooDarkCommon()
        }
    }

    /**
     * 处理光线恢复正常的数据源
     */
    override fun handleNotDark() {
        run {
            isTooDark = false
            handleTooDarkCommon()
        }
    }

    /**
     * 暂停或者是冻结环视器和闪光灯
     */
    private fun freeze() {
        run {
            customViewfinderPayView.hide()
        }
        // Calls the base onPause directly, not this class's override, so isPaused and the torch
        // are left untouched; skipped once the lifecycle onPause has already run.
        if (!isPaused) {
            super@ScanCodePayActivity.onPause()
        }
    }

    /**
     * 检测是否有自定义的view在显示
     *
     * @return boolean
     */
    private fun isCustomViewVisible(): Boolean {
        run {
            return rl_no_network.visibility == View.VISIBLE
        }
    }

    /**
     * 恢复或者是重新启动环视器和闪光灯
     */
    private fun unfreeze() {
        run {
            customViewfinderPayView.show()
        }
        // Mirrors freeze: the base onResume is called only while the activity is in the
        // foreground.
        if (!isPaused) {
            super@ScanCodePayActivity.onResume()
        }
    }

    override fun onResume() {
        // Cleared before the delayed freeze can run, because freeze pauses the base capture only
        // while this is false.
        isPaused = false
        super.onResume()
        if (isCustomViewVisible()) {
            // Checked again after 500 ms because the activity may have finished or the no-network
            // view been hidden meanwhile.
            Handler().postDelayed({
                if (!isFinishing && !isDestroyed && isCustomViewVisible()) {
                    freeze()
                }
            }, 500)
        }
    }

    override fun onPause() {
        isPaused = true
        // Reuses the button's handler so the torch, text, icon and isFlashlight are reset together
        // before the base class pauses.
        if (isFlashlight) {
            iv_flashlight.performClick()
        }
        super.onPause()
    }

    fun handleDecode(result: String) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        run {
            KLog.d(TAG, "onActivityResult：$data")
        }
    }

}
