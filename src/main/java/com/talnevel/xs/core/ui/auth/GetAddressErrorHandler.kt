/*
 * Forwards the whole nullable ErrorMessage to the error callback, leaving it to the caller to read
 * its content.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class GetAddressErrorHandler(private val onError: (ErrorMessage?) -> Unit) : ((ErrorMessage?) -> Unit) {
    override fun invoke(message: ErrorMessage?) {
        onError.invoke(message)
    }

}
