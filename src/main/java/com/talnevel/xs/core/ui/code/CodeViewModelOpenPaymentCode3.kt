/*
 * Success handler that passes the CommonBlankRequest result unchanged to the wrapped onSuccess
 * function.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CommonBlankRequest

class CodeViewModelOpenPaymentCode3(val onSuccess: (CommonBlankRequest) -> Unit) : (CommonBlankRequest) -> Unit {
    override fun invoke(it: CommonBlankRequest) {
        onSuccess(it)
    }
}
