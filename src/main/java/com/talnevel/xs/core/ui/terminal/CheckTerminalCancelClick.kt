/*
 * Click handler for the check-terminal dialog's Cancel button that only dismisses the dialog.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.widget.TextView

internal class CheckTerminalCancelClick(private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.dismiss()
    }
}
