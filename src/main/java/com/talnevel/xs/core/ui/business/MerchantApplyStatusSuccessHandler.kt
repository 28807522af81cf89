/*
 * Forwards the small-V apply status bean to onSuccess unchanged; this class does not interpret the
 * status itself.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerchantApplyStatusBean

/**
 * 获取小v申请状态请求处理器
 */

class MerchantApplyStatusSuccessHandler(
    private val onSuccess: (data: MerchantApplyStatusBean) -> Unit
) : (MerchantApplyStatusBean) -> Unit {

    override fun invoke(result: MerchantApplyStatusBean) {
        onSuccess(result)
    }
}
