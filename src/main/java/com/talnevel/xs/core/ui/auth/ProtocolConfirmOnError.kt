/*
 * An error handler that ignores the ErrorMessage and reports failure by calling onSuccess(false).
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

class ProtocolConfirmOnError(val onSuccess: (Boolean) -> Unit) : (ErrorMessage) -> Unit {
    override fun invoke(e: ErrorMessage) {
        onSuccess(false)
    }
}
