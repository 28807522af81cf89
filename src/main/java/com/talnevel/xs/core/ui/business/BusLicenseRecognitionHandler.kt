/*
 * Passes the recognized business-license result straight to onSuccess unchanged, with no other
 * side effects.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerchantInfoRequest

/**
 * 商家认证-营业执照识别请求处理器
 */

class BusLicenseRecognitionHandler(
    private val onSuccess: (data: MerchantInfoRequest) -> Unit
) : (MerchantInfoRequest) -> Unit {

    override fun invoke(result: MerchantInfoRequest) {
        onSuccess(result)
    }
}
