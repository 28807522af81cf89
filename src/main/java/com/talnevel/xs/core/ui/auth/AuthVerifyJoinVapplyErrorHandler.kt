/*
 * Forwards a nullable error message, null included, unchanged to the wrapped callback, adding no
 * handling of its own.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class AuthVerifyJoinVapplyErrorHandler(private val onError: (ErrorMessage?) -> Unit) : ((ErrorMessage?) -> Unit) {
    override fun invoke(message: ErrorMessage?) {
        onError.invoke(message)
    }

}
