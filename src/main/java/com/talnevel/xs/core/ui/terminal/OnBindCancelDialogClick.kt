/*
 * On a click, builds and shows a CommonDialog from pos_open_layout with the UenCommonDialog style.
 * Its setup lambda makes the dialog non-cancellable and makes both the tv_no and tv_yes buttons
 * only dismiss it.
 */
package com.talnevel.xs.core.ui.terminal

import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R

/**
 * 终端开通提示弹框，两个按钮均只关闭弹框
 */
class OnBindCancelDialogClick(private val activity: TerminalManagementActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        CommonDialog(
            activity,
            R.style.UenCommonDialog,
            R.layout.pos_open_layout
        ).handle { d, view ->
            d.setCancelable(false)
            // Back presses and outside taps cannot close it, so only the two buttons do.
            d.setCanceledOnTouchOutside(false)
            view.findViewById<TextView>(R.id.tv_no).click {
                d.dismiss()
            }
            view.findViewById<TextView>(R.id.tv_yes).click {
                d.dismiss()
            }
        }.show()
    }
}
