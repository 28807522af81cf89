/*
 * Forwards the updated merchant agent bean to onSuccess unchanged, without touching any button or
 * shared state.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerchantAgentBean

/**
 * 更新商家代理请求处理器
 */

class UpdateMerchantAgentSuccessHandler(
    private val onSuccess: (data: MerchantAgentBean) -> Unit
) : (MerchantAgentBean) -> Unit {

    override fun invoke(result: MerchantAgentBean) {
        onSuccess(result)
    }
}
