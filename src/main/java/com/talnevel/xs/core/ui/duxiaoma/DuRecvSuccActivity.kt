/*
 * Shows a success screen for a saved device. It reads a URL, a device number and a shop name from
 * the launching intent, draws the URL as a QR code, and closes when the business button is tapped.
 */
package com.talnevel.xs.core.ui.duxiaoma

import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.QrCodeGenerator
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_du_recv_succ.*
import org.jetbrains.anko.dip

class DuRecvSuccActivity : UenBaseActivity() {

    private var sn: String? = ""
    private var shopName: String? = ""
    private var url: String? = ""
    override fun initView() {
        setTitleText("保存成功")
        setRightTitleColor(takeColor(R.color.c488EE3))

        // A null intent or a missing extra falls back to an empty string.
        url = intent?.getStringExtra("dxmUrl") ?: ""
        sn = intent?.getStringExtra("devNo") ?: ""
        shopName = intent?.getStringExtra("shopName") ?: ""
        tv_shopName.text = shopName ?: ""
        qrCode()

        tv_goto_business.click {
            finish()
        }
    }

    private fun qrCode() {
        // A blank URL skips the whole block, so neither the QR image nor the device number is
        // shown.
        if (url.isNullOrBlank().not()) {
            try {
                // Both sides are 150 passed through dip with this activity as context.
                val qrImage =
                    QrCodeGenerator.createQRCodeBitmap(
                        url!!,
                        dip(150),
                        dip(150),
                        null
                    )
                iv_qr_code.setImageBitmap(qrImage)
                tv_sn.text = sn
            } catch (e: Exception) {
                // A failure while building the bitmap is only logged. The screen stays open
                // without a code and without the device number.
                e.printStackTrace()
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_du_recv_succ
    }

}
