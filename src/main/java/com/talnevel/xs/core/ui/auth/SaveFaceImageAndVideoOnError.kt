/*
 * An error handler that drops the ErrorMessage and calls the same no-argument onSuccess callback.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ErrorMessage

class SaveFaceImageAndVideoOnError(val onSuccess: () -> Unit) : (ErrorMessage) -> Unit {
    override fun invoke(error: ErrorMessage) {
        onSuccess()
    }

}
