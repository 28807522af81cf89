/*
 * Success handler that ignores the CommonBlankRequest body, calls onSuccess(true, null), then sets
 * the view model's isRepeatedClicksV2 to false.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CommonBlankRequest
import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelQuickPayConfirm3(val onSuccess: (Boolean, ErrorMessage?) -> Unit, val viewModel: CodeViewModel) :
    (CommonBlankRequest) -> Unit {
    override fun invoke(it: CommonBlankRequest) {
        onSuccess(true, null)
        viewModel.isRepeatedClicksV2 = false
    }
}
