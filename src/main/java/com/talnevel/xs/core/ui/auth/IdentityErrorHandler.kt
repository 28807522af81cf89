/*
 * Reports any failure as the error's content text paired with false, passing null as the message
 * when the error is null.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class IdentityErrorHandler(private val onResult: (message: String?, isSuccess: Boolean) -> Unit): ((ErrorMessage?) -> Unit) {

    override fun invoke(error: ErrorMessage?) {
        onResult(error?.content, false)
    }
}
