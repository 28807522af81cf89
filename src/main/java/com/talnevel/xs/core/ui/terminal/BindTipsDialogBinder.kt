/*
 * Fills the bind-tips dialog. It shows the activity's current bindTips text as the message, wires
 * Cancel to BindTipsDismissClick and Verify to BindTipsSubmitClick, and passes this dialog to
 * both.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

internal class BindTipsDialogBinder(
    private val activity: TerminalManagementActivity
) : (Dialog, View) -> Unit {
    override fun invoke(dialog: Dialog, view: View) {
        // bindTips is read only when the view is bound, so it must already be set;
        // TerminalBindResultHandler sets it from rspMsg before any dialog appears.
        view.findViewById<TextView>(R.id.tvMsg).text = activity.bindTips
        view.findViewById<TextView>(R.id.tvCancel).click(BindTipsDismissClick(dialog))
        view.findViewById<TextView>(R.id.tvVerify).click(BindTipsSubmitClick(activity, dialog))
    }
}
