/*
 * Calls the no-argument error callback on every failure, dropping the ErrorMessage and whatever
 * content it holds.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class FaceVerificationErrorHandler(private val onError: () -> Unit): ((ErrorMessage?) -> Unit) {

    override fun invoke(error: ErrorMessage?) {
        onError.invoke()
    }

}
