/*
 * Hands the small-V query result bean to onSuccess as received, with no checks or side effects.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.BusinessSmallVBean

/**
 * 小v查询请求处理器
 */

class SmallVQuerySuccessHandler(
    private val onSuccess: (businessSmallVBean: BusinessSmallVBean) -> Unit
) : (BusinessSmallVBean) -> Unit {

    override fun invoke(result: BusinessSmallVBean) {
        onSuccess(result)
    }
}
