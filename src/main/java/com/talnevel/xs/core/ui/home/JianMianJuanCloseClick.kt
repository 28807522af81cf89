/*
 * Builds a close-icon handler that dismisses the given dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.ImageView

fun JianMianJuanCloseClick(dialog: Dialog): (ImageView)->Unit = {
    dialog.dismiss()
}
