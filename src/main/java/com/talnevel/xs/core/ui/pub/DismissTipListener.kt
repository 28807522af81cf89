/*
 * Handles a text-view click by dismissing the given bottom dialog, ignoring the clicked view.
 */
package com.talnevel.xs.core.ui.pub

import android.widget.TextView
import com.talnevel.xs.core.widget.dialog.BottomDialog

class DismissTipListener (private val dialog: BottomDialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.dismiss()
    }
}
