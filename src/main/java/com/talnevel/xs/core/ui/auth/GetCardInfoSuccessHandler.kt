/*
 * Forwards the RecognizePicResponse, possibly null, unchanged to the success callback, as
 * BankCardRecognitionSuccessHandler also does.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.RecognizePicResponse

@Suppress("FunctionName")
internal class GetCardInfoSuccessHandler(private val onSuccess: (RecognizePicResponse?) -> Unit) : ((RecognizePicResponse?) -> Unit) {
    override fun invoke(response: RecognizePicResponse?) {
        onSuccess.invoke(response)
    }

}
