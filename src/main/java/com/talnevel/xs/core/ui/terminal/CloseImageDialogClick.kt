/*
 * Click handler for the close image that dismisses the dialog it was built with.
 */
package com.talnevel.xs.core.ui.terminal

import android.app.Dialog
import android.widget.ImageView

internal class CloseImageDialogClick(private val dialog: Dialog) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        dialog.dismiss()
    }
}
