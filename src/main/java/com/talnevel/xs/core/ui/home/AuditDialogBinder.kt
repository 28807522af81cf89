/*
 * Binds a prompt dialog: a fixed title, the constructor's message centred at 16sp, and a sure
 * button that dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 审核提示
 */
class AuditDialogBinder(private val str: String) : (Dialog, View) -> Unit {
    override fun invoke(d: Dialog, view: View) {
        val title = view.findViewById<TextView>(R.id.title)
        val message = view.findViewById<TextView>(R.id.message)
        title.text = "提示"
        message.text = str
        message.gravity = Gravity.CENTER
        // The size is in scaled pixels, so it follows the user's font-scale setting.
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val sure = view.findViewById<TextView>(R.id.sure)
        sure.click(AuditDialogCloseListener(d))
    }
}
