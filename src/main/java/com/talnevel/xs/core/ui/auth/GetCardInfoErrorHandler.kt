/*
 * Passes only the error's content text to the callback, so a null error gives the callback null.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class GetCardInfoErrorHandler(private val onError: (String?) -> Unit) : ((ErrorMessage?) -> Unit) {
    override fun invoke(message: ErrorMessage?) {
        onError.invoke(message?.content)
    }

}
