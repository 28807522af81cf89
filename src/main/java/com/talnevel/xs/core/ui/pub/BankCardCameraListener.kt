/*
 * Handles a bottom-sheet option that opens the bank card camera for a result on the
 * settlement-card activity, then closes the sheet.
 */
package com.talnevel.xs.core.ui.pub

import android.widget.TextView
import com.talnevel.camera.BankCardCameraActivity
import com.talnevel.xs.core.widget.dialog.BottomDialog
import org.jetbrains.anko.internals.AnkoInternals

class BankCardCameraListener(private val activity: ChangeSettlementCardActivity, private val dialog: BottomDialog) : (TextView) -> Unit{
    override fun invoke(it: TextView) {
        // Opens the bank card camera for result with request code 102
        AnkoInternals.internalStartActivityForResult(
            activity,
            BankCardCameraActivity::class.java,
            102,
            arrayOf()
        )
        // The camera's result goes to the activity under code 102, not to this listener.
        dialog.dismiss()
    }
}
