/*
 * Zero-argument callback that forwards to the activity's showTerminalBindType().
 */
package com.talnevel.xs.core.ui.terminal

internal class ShowTerminalBindTypeAction(private val activity: TerminalManagementActivity) : () -> Unit {
    override fun invoke() {
        activity.showTerminalBindType()
    }
}
