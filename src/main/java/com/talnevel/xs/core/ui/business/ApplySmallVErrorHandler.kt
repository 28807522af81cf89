/*
 * Error callback that re-enables the given button first, then hands the same ErrorMessage to
 * onError so the user can retry.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import com.talnevel.xs.core.bean.ErrorMessage

class ApplySmallVErrorHandler(
    private val view: Button,
    private val onError: (ErrorMessage) -> Unit
) : (ErrorMessage) -> Unit {

    override fun invoke(error: ErrorMessage) {
        view.isEnabled = true
        onError(error)
    }
}
