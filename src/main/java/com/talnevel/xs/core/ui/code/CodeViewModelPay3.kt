/*
 * Pay success handler that reports onResult(true, response, null), then sets the view model's
 * isRepeatedClicks to false after the callback returns.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.PayResponse

class CodeViewModelPay3(val onResult: (Boolean, PayResponse?, ErrorMessage?) -> Unit, val viewModel: CodeViewModel) :
    (PayResponse) -> Unit {
    override fun invoke(it: PayResponse) {
        onResult(true, it, null)
        viewModel.isRepeatedClicks = false
    }
}
