/*
 * Reports a successful switch update as onSuccess(true), the counterpart of the error handler that
 * reports false.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.CommonBlankRequest

class IntegralCashBackSwitchSuccessHandler(
    private val onSuccess: (status: Boolean) -> Unit
) : (CommonBlankRequest) -> Unit {

    override fun invoke(result: CommonBlankRequest) {

        // 更新成功
        onSuccess(true)
    }
}
