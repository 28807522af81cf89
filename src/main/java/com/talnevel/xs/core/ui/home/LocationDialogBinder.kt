/*
 * Returns a binder for a prompt asking the merchant to complete the business address: cancel only
 * dismisses, and confirm goes through the GPS check in LocationDialogConfirm.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

fun LocationDialogBinder(fragment: HomeNewFragment): (Dialog, View) -> Unit = { d, view ->
    val tvContent = view.findViewById<TextView>(R.id.tv_content)
    tvContent.text = "请麻烦完善商户经营地址"
    val cancel = view.findViewById<TextView>(R.id.tv_cancel)
    cancel.click(LocationDialogDismiss(d))
    val confirm = view.findViewById<TextView>(R.id.tv_confirm)
    confirm.click(LocationDialogConfirm(d,fragment))
}
