/*
 * Forwards the merchant info response to onSuccess unchanged; its body matches
 * GetMerchantInfoV3SuccessHandler line for line.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerchantInfoResponse

/**
 * 获取商家信息请求处理器
 */

class GetMerchantInfoV2SuccessHandler(
    private val onSuccess: (merchantInfo: MerchantInfoResponse) -> Unit
) : (MerchantInfoResponse) -> Unit {

    override fun invoke(merchantInfo: MerchantInfoResponse) {
        onSuccess(merchantInfo)
    }
}
