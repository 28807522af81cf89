/*
 * Forwards the FaceRecognitionBean received on success, possibly null, to the wrapped callback; it
 * takes the same bean type as FaceRecognitionSuccessHandler.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.FaceRecognitionBean

@Suppress("FunctionName")
internal class FaceVerificationSuccessHandler(private val onSuccess: (FaceRecognitionBean?) -> Unit): ((FaceRecognitionBean?) -> Unit) {

    override fun invoke(bean: FaceRecognitionBean?) {
        onSuccess.invoke(bean)
    }

}
