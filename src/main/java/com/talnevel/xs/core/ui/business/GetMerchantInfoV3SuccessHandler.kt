/*
 * Passes the merchant info response straight to onSuccess, behaving exactly like
 * GetMerchantInfoV2SuccessHandler with no extra processing.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerchantInfoResponse

/**
 * 获取商家信息请求处理器
 */


class GetMerchantInfoV3SuccessHandler(
    private val onSuccess: (merchantInfo: MerchantInfoResponse) -> Unit
) : (MerchantInfoResponse) -> Unit {

    override fun invoke(merchantInfo: MerchantInfoResponse) {
        onSuccess(merchantInfo)
    }
}
