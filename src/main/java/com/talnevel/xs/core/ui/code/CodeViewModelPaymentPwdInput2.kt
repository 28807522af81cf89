/*
 * Error handler that passes each ErrorMessage unchanged to the wrapped onError function.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelPaymentPwdInput2(val onError: (ErrorMessage) -> Unit) : (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        onError(it)
    }
}
