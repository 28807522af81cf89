/*
 * Failure handler that calls onSuccess(false, error), then sets the view model's
 * isRepeatedClicksV2 to false after the callback returns.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelQuickPayConfirm2(val onSuccess: (Boolean, ErrorMessage?) -> Unit, val viewModel: CodeViewModel) :
    (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        onSuccess(false, it)
        viewModel.isRepeatedClicksV2 = false
    }
}
