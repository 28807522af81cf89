/*
 * Handles the scan-code choice in the bind-type sheet. With camera and storage permissions it
 * scans directly, and otherwise it goes through PermissionManager with scanCode as the callback.
 * In both cases it then closes the sheet.
 */
package com.talnevel.xs.core.ui.terminal

import android.Manifest.permission
import android.widget.TextView
import com.dmcbig.mediapicker.PermissionManager
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.zd.wfm.R
import pub.devrel.easypermissions.EasyPermissions

internal class ScanCodeBindTypeClick(
    private val activity: TerminalManagementActivity,
    private val bottomDialog: BottomDialog
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        if (EasyPermissions.hasPermissions(activity, permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)) {
            activity.scanCode()
        } else {
            PermissionManager.showDialogIfNecessary(activity, { activity.scanCode() }, "", activity.getString(R.string.rationale_camera_storage_desc), "")
        }

        // This runs after either branch, so the sheet closes even while a permission prompt is
        // showing.
        bottomDialog.dismiss()
    }
}
