/*
 * Dismiss handler for the SMS-sent notice dialog; it only closes the given dialog and ignores the
 * clicked view.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

/**
 * 短信已发送弹窗 - 关闭
 */
internal class SmsNoticeDismissClick(private val dialog: Dialog) :
    Function1<TextView, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: TextView) {
        dialog.dismiss()
    }
}
