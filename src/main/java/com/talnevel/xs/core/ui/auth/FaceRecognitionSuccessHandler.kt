/*
 * Relays the FaceRecognitionBean, null included, unchanged to the success callback, which must
 * handle a null bean itself.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.FaceRecognitionBean

@Suppress("FunctionName")
internal class FaceRecognitionSuccessHandler(private val onSuccess: (FaceRecognitionBean?) -> Unit): ((FaceRecognitionBean?) -> Unit) {

    override fun invoke(bean: FaceRecognitionBean?) {
        onSuccess.invoke(bean)
    }

}
