/*
 * Prepares the manual-bind dialog after a scan. It prefills the serial field with codeResult,
 * makes the close icon dismiss the dialog and the sure button run ConfirmTerminalBindClick with
 * this view and dialog, and restricts what the name field accepts.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.xs.core.utils.RegexInputFilter
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

internal class TerminalScanDialogInit(
    private val codeResult: String,
    private val activity: TerminalManagementActivity
) : (Dialog, View) -> Unit {
    override fun invoke(dialog: Dialog, view: View) {
        view.findViewById<EditText>(R.id.etTerminalSN).setText(codeResult)

        view.findViewById<ImageView>(R.id.img_close).click(CloseImageDialogClick(dialog))
        // Names are capped at 8 characters and limited to Latin letters, digits, CJK ideographs
        // U+4E00 to U+9FA5, plus, minus and ASCII or full-width parentheses. Assigning filters
        // replaces any set in the layout.
        view.findViewById<EditText>(R.id.etTerminalName).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(8),
            RegexInputFilter("[a-zA-Z0-9\u4E00-\u9FA5\\+\\-\\(\\)\\（\\）]*")
        )

        view.findViewById<TextView>(R.id.tvSure).click(ConfirmTerminalBindClick(activity, view, dialog))
        // 允许点击外部关闭弹窗
        dialog.setCanceledOnTouchOutside(true)
    }
}
