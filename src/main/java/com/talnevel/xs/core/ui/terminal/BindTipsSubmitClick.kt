/*
 * Builds a terminal bind request from the activity view model's serial number and name plus the
 * shared AppConfig location, and hands it to devBindCard with two callbacks. The first callback
 * dismisses the dialog and reloads the terminal list. The second callback only dismisses the
 * dialog.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talnevel.xs.core.bean.TerminalBindRequest
import com.talnevel.xs.core.config.AppConfig
import com.zd.wfm.R

/**
 * 确认提交绑定终端
 */
class BindTipsSubmitClick(private val activity: TerminalManagementActivity, private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(tvType: TextView) {
        var terminalSN = activity.viewModel.terminalSN.value
        var terminalName = activity.viewModel.terminalName.value
        var data = TerminalBindRequest(terminalSN, terminalName)
        // Coordinates are read from AppConfig.mLocation at click time and sent as strings.
        data.longitude = AppConfig.mLocation.longitude.toString()
        data.latitude = AppConfig.mLocation.latitude.toString()
        activity.viewModel.devBindCard(data, {
            dialog.dismiss()
            // 提交完成后
            // 刷新列表
            activity.viewModel.getTerminalList({
                // Both callbacks passed to getTerminalList stop the SmartRefreshLayout refresh the
                // same way, whichever one runs.
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            }, {
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            })
        }, {
            dialog.dismiss()
        })
    }
}
