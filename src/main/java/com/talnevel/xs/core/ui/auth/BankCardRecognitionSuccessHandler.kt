/*
 * Hands the RecognizePicResponse, null included, directly to the wrapped success callback, which
 * must itself cope with a missing response.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.RecognizePicResponse

@Suppress("FunctionName")
internal class BankCardRecognitionSuccessHandler(private val onSuccess: (RecognizePicResponse?) -> Unit) : ((RecognizePicResponse?) -> Unit) {
    override fun invoke(response: RecognizePicResponse?) {
        onSuccess.invoke(response)
    }

}
