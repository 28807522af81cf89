/*
 * Binds a two-button error dialog that shows the given message. The left button, relabeled "not
 * now", closes it. The right button, relabeled "go now", closes it and opens
 * BusinessInfoH5Activity through SubmitErrorDetailListener.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 提交出错提示
 */
class SubmitErrorBinder(private val str: String, private val fragment: HomeFragment) : (Dialog, View) -> Unit {
    override fun invoke(d: Dialog, view: View) {
        val message = view.findViewById<TextView>(R.id.message)
        val noCode = view.findViewById<TextView>(R.id.mNoCode)
        val yesCode = view.findViewById<TextView>(R.id.sure)
        message.text = str
        noCode.text = "暂不处理"
        yesCode.text = "立即前往"
        noCode.click(SubmitErrorCloseListener(d))
        yesCode.click(SubmitErrorDetailListener(d, fragment))
    }
}
