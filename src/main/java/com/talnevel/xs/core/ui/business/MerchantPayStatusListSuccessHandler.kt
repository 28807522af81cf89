/*
 * Forwards the merchant payment status list to onSuccess unchanged, with no UI or AppConfig side
 * effects.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerPayStatusList

/**
 * 获取商家支付状态列表请求处理器
 */

class MerchantPayStatusListSuccessHandler(
    private val onSuccess: (data: MerPayStatusList) -> Unit
) : (MerPayStatusList) -> Unit {

    override fun invoke(result: MerPayStatusList) {
        onSuccess(result)
    }
}
