/*
 * Relays the nullable ErrorMessage whole to the error callback, so the caller decides how to read
 * or show it.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class GetMegviiAuthTokenErrorHandler(private val onError: (ErrorMessage?) -> Unit) : ((ErrorMessage?) -> Unit) {
    override fun invoke(message: ErrorMessage?) {
        onError.invoke(message)
    }

}
