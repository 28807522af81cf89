/*
 * Turns any error into a call of a no-argument callback, discarding the ErrorMessage, so callers
 * never see its content.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

@Suppress("FunctionName")
internal class FaceRecognitionErrorHandler(private val onError: () -> Unit): ((ErrorMessage?) -> Unit) {

    override fun invoke(error: ErrorMessage?) {
        onError.invoke()
    }

}
