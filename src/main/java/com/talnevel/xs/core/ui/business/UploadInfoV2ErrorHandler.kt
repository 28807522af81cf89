/*
 * Error callback that re-enables the optional button first and then forwards the error to onError.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button
import com.talnevel.xs.core.bean.ErrorMessage

class UploadInfoV2ErrorHandler(
    val view: Button?,
    val onError: (ErrorMessage) -> Unit
) : (ErrorMessage) -> Unit {
    override fun invoke(error: ErrorMessage) {
        view?.isEnabled = true
        onError(error)
    }
}
