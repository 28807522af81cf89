/*
 * Re-sign button handler for the frozen-account dialog: asks the fragment to sign again, then
 * closes the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView

/**
 * 冻结弹窗 - 重新签约点击
 */
internal class AgreementSignClick(
    private val fragment: HomeNewFragment,
    private val dialog: Dialog
) : Function1<TextView, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: TextView) {
        fragment.againSigning()
        // Runs after againSigning, so the dialog closes even once the fragment has acted.
        dialog.dismiss()
    }
}
