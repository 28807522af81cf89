/*
 * Forwards the list of merchant apply statuses to onSuccess unchanged; an empty list is passed
 * through as is.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.MerApplyStatus

/**
 * 获取商家申请状态请求处理器
 */

class GetMerApplyStatusSuccessHandler(
    private val onSuccess: (data: List<MerApplyStatus>) -> Unit
) : (List<MerApplyStatus>) -> Unit {

    override fun invoke(result: List<MerApplyStatus>) {
        onSuccess(result)
    }
}
