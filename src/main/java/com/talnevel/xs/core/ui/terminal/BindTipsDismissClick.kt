/*
 * Click handler for a TextView that only closes the dialog given at construction.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.widget.TextView

/**
 * 取消终端绑定卡片
 */
class BindTipsDismissClick(private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        dialog.dismiss()
    }
}
