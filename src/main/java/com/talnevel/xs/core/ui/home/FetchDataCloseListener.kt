/*
 * Click handler for the address dialog's cancel button; it just dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

class FetchDataCloseListener(private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.dismiss()
    }
}
