/*
 * Click handler for the check-terminal dialog's confirm button that only dismisses the dialog,
 * with no further action.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.widget.TextView

internal class CheckTerminalConfirmClick(private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.dismiss()
    }
}
