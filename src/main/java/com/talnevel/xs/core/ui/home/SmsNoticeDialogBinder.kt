/*
 * Fills the SMS-sent notice dialog: sets a fixed title telling the user the SMS was sent and to
 * sign soon, and makes the dismiss button close the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 短信已发送弹窗绑定
 */
internal object SmsNoticeDialogBinder : Function2<android.app.Dialog, android.view.View, Unit> {
    override fun invoke(dl: android.app.Dialog, vw: android.view.View) {
        vw.findViewById<TextView>(R.id.tv_title).text = "短信已发送，请尽快签署"
        val dismiss = vw.findViewById<TextView>(R.id.btn_dismiss)
        dismiss.click(SmsNoticeDismissClick(dl))
    }
}
