/*
 * Confirm handler for the scan dialog. It copies the serial and name fields into the view model
 * and stores the dialog on the activity. It binds at once if fine location is granted, and
 * otherwise requests that permission with code 1004.
 */
package com.talnevel.xs.core.ui.terminal

import android.Manifest.permission
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zd.wfm.R
import pub.devrel.easypermissions.EasyPermissions

internal class ConfirmTerminalBindClick(
    private val activity: TerminalManagementActivity,
    private val view: View,
    private val dialog: Dialog
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // Trimming both before and after toString() gives the same result, so the stored values
        // never keep leading or trailing whitespace.
        activity.viewModel.terminalSN.value = view.findViewById<EditText>(R.id.etTerminalSN).text.trim().toString().trim()
        activity.viewModel.terminalName.value = view.findViewById<EditText>(R.id.etTerminalName).text.trim().toString().trim()
        // The dialog is saved before bindTerminal or the permission request, so the activity can
        // still reach it on either path.
        activity.bindTerminalDialog = dialog
        if (EasyPermissions.hasPermissions(activity, permission.ACCESS_FINE_LOCATION)) {
            activity.bindTerminal()
        } else {
            // Binding does not start on this path. Code 1004 tells this request apart when the
            // result returns to the activity.
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale_location), 1004, permission.ACCESS_FINE_LOCATION)
        }
    }
}
