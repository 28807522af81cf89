/*
 * Handles the manual choice in the bind-type sheet. It closes the sheet first, then calls the
 * activity's showTerminal with an empty string in place of a scanned result.
 */
package com.talnevel.xs.core.ui.terminal

import android.widget.TextView
import com.talnevel.xs.core.widget.dialog.BottomDialog

internal class TerminalScanFromBindTypeClick(
    private val bottomDialog: BottomDialog,
    private val activity: TerminalManagementActivity
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        bottomDialog.dismiss()
        activity.showTerminal("")
    }
}
