/*
 * Dismisses the submit error dialog when its "not now" button is tapped.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

class SubmitErrorCloseListener(private val dialog: Dialog) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        dialog.dismiss()
    }

}
