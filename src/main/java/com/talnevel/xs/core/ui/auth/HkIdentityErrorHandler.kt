/*
 * Reports a failure as the error's content text paired with false, so a null error yields a null
 * message.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class HkIdentityErrorHandler(private val onResult: (message: String?, isSuccess: Boolean) -> Unit): ((ErrorMessage?) -> Unit) {

    override fun invoke(error: ErrorMessage?) {
        onResult(error?.content, false)
    }
}
