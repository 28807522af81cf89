/*
 * Returns a binder that fills an inflated dialog layout with a fixed title and the given text,
 * centred at 16sp.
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
 * The dialog arrives at bind time, so the confirm label's handler closes that same dialog
 * instance.
 */
fun AuditDialogViewBinder(text: String): (Dialog, View) -> Unit = { d, view ->
    val tvTitle = view.findViewById<TextView>(R.id.tv_title)
    val tvContent = view.findViewById<TextView>(R.id.tv_content)
    tvTitle.text = "提示"
    tvContent.text = text
    tvContent.gravity = Gravity.CENTER
    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
    val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
    tvConfirm.click(AuditDialogDismiss(d))
}
