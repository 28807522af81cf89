/*
 * Shows a QR code for a download link and opens that download on request. initView creates a
 * CodeViewModel, highlights part of the hint text, builds the QR code, and then attaches the
 * listeners. A tap on the download text or a long press on the QR image opens an app store intent
 * when one exists, and otherwise opens the link in a browser. Both actions do nothing until isGo
 * has been set, which happens only after the QR image was built.
 */
package com.talnevel.xs.core.ui.mine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.code.CodeViewModel
import com.talnevel.xs.core.utils.AppMarketUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.changeForegroundColor
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_wfm_voice_reminder.*
import org.jetbrains.anko.dip

/**
 * 随身店铺管家下载
 */
class WfmVoiceReminderActivity : UenBaseActivity() {

    private lateinit var codeModel: CodeViewModel
    /**
     * Becomes true only after qrcodeLoad sets the bitmap; if that step throws, it stays false and
     * both listeners do nothing.
     */
    private var isGo = false

    companion object {
        const val TAG = "WfmVoiceReminderActivity"
    }
    private fun goLoadApk() {
        try {
            val intent: Intent =
                AppMarketUtil.getAppBrowser("https://download.example/wfm-merchant-h5/portal/#/wfm/download_wfm")
            startActivity(intent)
        } catch (e: Exception) {
            // A failure to build or start the browser intent is only logged, so the tap appears to
            // do nothing.
            KLog.d(TAG, "ex:" + e.message)
        }
    }

    private fun goLoadOrMarket() {
        // A non-null store intent is preferred; the browser link is the fallback.
        if (AppMarketUtil.getAppStoreIntent() != null) {
            startActivity(AppMarketUtil.getAppStoreIntent())
        } else {
            goLoadApk()
        }
    }

    private fun initListener() {
        tv_downLoad.click {
            if (isGo) {
                goLoadOrMarket()
            }
        }
        iv_qr_code.setOnLongClickListener {
            if (isGo) {
                goLoadOrMarket()
            }
            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the view can still run.
            false
        }
    }

    private fun qrcodeLoad() {
        try {
            val logo: Bitmap = BitmapFactory.decodeResource(
                resources,
                com.zd.wfm.R.drawable.head_register_3
            )
            val bitmap = codeModel.createQrCode(
                "https://download.example/wfm-merchant-h5/portal/#/wfm/download_wfm",
                logo,
                dip(176)
            )
            iv_qr_code.setImageBitmap(bitmap)
            isGo = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        codeModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(CodeViewModel::class.java)
        setTitleText("语音提醒")
        tv_downLoad_hint.changeForegroundColor(
            2,
            4,
            R.color.F2564B,
            "点击下载示例APP,您的随身店铺管家"
        )
        // Runs before initListener, but the listeners check isGo anyway, so the order is not what
        // gates them.
        qrcodeLoad()
        initListener()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_wfm_voice_reminder
    }
}
