/*
 * Success callback for the terminal list load. It ignores the returned list and only ends the
 * refresh on the activity's SmartRefreshLayout.
 */
package com.talnevel.xs.core.ui.terminal

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.xs.core.bean.TerminalBindListResponse
import com.zd.wfm.R

internal class TerminalListRefreshDone(
    private val activity: TerminalManagementActivity
) : (List<TerminalBindListResponse>) -> Unit {
    override fun invoke(it: List<TerminalBindListResponse>) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }
}
