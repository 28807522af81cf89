/*
 * Builds a click handler that closes the given dialog, whatever view was clicked.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

fun AuditDialogDismiss(dialog: Dialog): (TextView) -> Unit = {
    dialog.dismiss()
}
