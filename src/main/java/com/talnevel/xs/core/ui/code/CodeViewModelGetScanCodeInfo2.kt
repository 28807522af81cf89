/*
 * Reports any error, null or not, as onResult(false, null), so callers branch on the flag and
 * never get a response on failure.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.ScanCodeResponse

class CodeViewModelGetScanCodeInfo2(val onResult: (Boolean, ScanCodeResponse?) -> Unit) : (ErrorMessage?) -> Unit {
    override fun invoke(errorMessage: ErrorMessage?) {
        onResult(false, null)
    }
}
