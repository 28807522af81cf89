/*
 * A function object that passes each ErrorMessage unchanged to the wrapped onError lambda.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

class InfoAuthOnError(val onError: (ErrorMessage) -> Unit) : (ErrorMessage) -> Unit {
    override fun invoke(errorMessage: ErrorMessage) {
        onError(errorMessage)
    }
}
