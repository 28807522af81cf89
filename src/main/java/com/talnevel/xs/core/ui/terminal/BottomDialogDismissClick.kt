/*
 * Click handler that closes the given BottomDialog and ignores the tapped TextView.
 */
package com.talnevel.xs.core.ui.terminal

import android.widget.TextView
import com.talnevel.xs.core.widget.dialog.BottomDialog

internal class BottomDialogDismissClick(private val bottomDialog: BottomDialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        bottomDialog.dismiss()
    }
}
