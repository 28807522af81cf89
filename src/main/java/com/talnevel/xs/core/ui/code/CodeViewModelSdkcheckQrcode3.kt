/*
 * Passes only the response's authCode to successCallback; a null response gives null.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CheckQrcodeResponse

class CodeViewModelSdkcheckQrcode3(val successCallback: (String?) -> Unit) : (CheckQrcodeResponse?) -> Unit {
    override fun invoke(it: CheckQrcodeResponse?) {
        successCallback(it?.authCode)
    }
}
