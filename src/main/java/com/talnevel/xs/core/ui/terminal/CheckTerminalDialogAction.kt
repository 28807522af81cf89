/*
 * Zero-argument callback that forwards to the activity's checkTerminalDialog().
 */
package com.talnevel.xs.core.ui.terminal

internal class CheckTerminalDialogAction(private val activity: TerminalManagementActivity) : () -> Unit {
    override fun invoke() {
        activity.checkTerminalDialog()
    }
}
