/*
 * Writes the stored data string into the response's qrcodeData, then calls onResult with true; a
 * null response still reports true with null.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ScanCodeResponse

class CodeViewModelGetScanCodeInfo3(val data: String, val onResult: (Boolean, ScanCodeResponse?) -> Unit) : (ScanCodeResponse?) -> Unit {
    override fun invoke(scanCodeResponse: ScanCodeResponse?) {
        scanCodeResponse?.qrcodeData = data
        onResult(true, scanCodeResponse)
    }
}
