/*
 * Prepares the check-terminal dialog view. It hides the second line and shows the service policy
 * tip with a larger top margin. It labels and colours Cancel and OK, and both buttons only dismiss
 * the dialog. As an object it holds no state, so one instance serves every dialog.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.textColor
import com.zd.wfm.R

internal object CheckTerminalDialogInit : (Dialog, View) -> Unit {
    override fun invoke(dialog: Dialog, view: View) {
        view.findViewById<TextView>(R.id.tvLine2).hide()

        view.findViewById<TextView>(R.id.tvMsg).apply {
            text = resources.getString(R.string.str_service_policy_tip)
            // The cast assumes tvMsg sits in a LinearLayout, and any other parent throws
            // ClassCastException. Reassigning layoutParams makes the view apply the new margin.
            val params = layoutParams as LinearLayout.LayoutParams
            params.topMargin = ScreenUtil.dp2px(17f)
            layoutParams = params
        }

        view.findViewById<TextView>(R.id.tvCancel).apply {
            text = "取消"
            textColor(R.color.c989898)
            click(CheckTerminalCancelClick(dialog))
        }

        view.findViewById<TextView>(R.id.tvVerify).apply {
            text = "确定"
            textColor(R.color.c414141)
            click(CheckTerminalConfirmClick(dialog))
        }
    }
}
