/*
 * Dialog setup callback that makes the layout's confirmLayout view close the dialog when clicked.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 提示弹层，点击确认后关闭
 */
object ConfirmLayoutDialogAction : (Dialog, View) -> Unit {
    override fun invoke(d: Dialog, view: View) {
        // Relies on the inflated view containing a LinearLayout with id confirmLayout.
        view.findViewById<LinearLayout>(R.id.confirmLayout).click {
            d.dismiss()
        }
    }
}
