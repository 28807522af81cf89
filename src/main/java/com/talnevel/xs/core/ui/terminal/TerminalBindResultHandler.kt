/*
 * Handles a terminal-bind response. A null response does nothing. Code "00" runs the optional
 * runnable and then reloads the terminal list. Code "01" stores rspMsg as bindTips and shows it if
 * fine location is granted, and otherwise requests that permission with code 1003. Any other code
 * is ignored.
 */
package com.talnevel.xs.core.ui.terminal

import android.Manifest.permission
import com.talnevel.xs.core.bean.ConfirmSigningBean
import com.zd.wfm.R
import pub.devrel.easypermissions.EasyPermissions

internal class TerminalBindResultHandler(
    private val runnable: Runnable?,
    private val activity: TerminalManagementActivity
) : (ConfirmSigningBean?) -> Unit {
    override fun invoke(res: ConfirmSigningBean?) {
        if (res != null) {
            if (res.rspCod == "00") {
                // runnable may be null, and the list reload still happens without it. Both refresh
                // callbacks end the pull-to-refresh.
                runnable?.run()
                activity.viewModel.getTerminalList(
                    TerminalListRefreshDone(activity),
                    TerminalListRefreshFailed(activity)
                )
            } else if (res.rspCod == "01") {
                // The message is stored before the permission check, so the text is ready on
                // either branch when BindTipsDialogBinder later fills the dialog.
                activity.bindTips = res.rspMsg
                //判断app定位权限是否打开
                if (EasyPermissions.hasPermissions(activity, permission.ACCESS_FINE_LOCATION)) {
                    activity.bindTips()
                } else {
                    EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale_location), 1003, permission.ACCESS_FINE_LOCATION)
                }
            }
        }
    }
}
