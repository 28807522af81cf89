/*
 * Confirm handler that calls the fragment's againSigning first and only then dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

class SignAgreementConfirmListener(private val fragment: HomeFragment, private val dialog: Dialog) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        fragment.againSigning()
        dialog.dismiss()
    }

}
