/*
 * Cancel handler for the submission-error dialog; it closes the dialog and does nothing else.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

/**
 * 资料填写异常弹窗 - 取消
 */
internal class SubmitErrorIgnoreClick(private val dialog: Dialog) :
    Function1<TextView, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: TextView) {
        dialog.dismiss()
    }
}
