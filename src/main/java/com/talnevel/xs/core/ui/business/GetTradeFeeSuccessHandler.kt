/*
 * Forwards the ShopRate fee result to onSuccess unchanged, without touching any UI or shared
 * state.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.ShopRate

/**
 * 获取交易手续费请求处理器
 */

class GetTradeFeeSuccessHandler(
    private val onSuccess: (data: ShopRate) -> Unit
) : (ShopRate) -> Unit {

    override fun invoke(result: ShopRate) {
        onSuccess(result)
    }
}
