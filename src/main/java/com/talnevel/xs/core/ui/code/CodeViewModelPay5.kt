/*
 * Pay failure handler that reports onResult(false, null, error), then sets the view model's
 * isRepeatedClicks to false after the callback returns.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.PayResponse

class CodeViewModelPay5(val onResult: (Boolean, PayResponse?, ErrorMessage?) -> Unit, val viewModel: CodeViewModel) :
    (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        onResult(false, null, it)
        viewModel.isRepeatedClicks = false
    }
}
