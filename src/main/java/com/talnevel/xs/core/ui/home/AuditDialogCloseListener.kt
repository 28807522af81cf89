/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

class AuditDialogCloseListener(private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.dismiss()
    }
}
