/*
 * Builds a cancel handler that dismisses the given dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

fun LocationDialogDismiss(dialog: Dialog): (TextView) -> Unit = {
    dialog.dismiss()
}
