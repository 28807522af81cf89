/*
 * Binds the "SMS sent, please sign soon" notice, whose sure button closes that dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 短信已发送提示
 */
object SmsNoticeBinder : (Dialog, View) -> Unit {
    override fun invoke(d: Dialog, view: View) {
        val msg = view.findViewById<TextView>(R.id.message)
        msg.text = "短信已发送，请尽快签署"
        val doSava = view.findViewById<TextView>(R.id.sure)
        // Each call builds its own close listener, so the shared object keeps no dialog.
        doSava.click(SmsNoticeCloseListener(d))
    }
}
