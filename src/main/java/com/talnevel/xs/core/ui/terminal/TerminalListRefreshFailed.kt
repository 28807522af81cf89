/*
 * Failure callback for the terminal list load. It shows no error and only ends the
 * SmartRefreshLayout refresh, so the indicator stops.
 */
package com.talnevel.xs.core.ui.terminal

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.xs.core.bean.ErrorMessage
import com.zd.wfm.R

internal class TerminalListRefreshFailed(
    private val activity: TerminalManagementActivity
) : (ErrorMessage) -> Unit {
    override fun invoke(message: ErrorMessage) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }
}
