/*
 * Turns any switch-update error into onSuccess(false); the error's code and content are never
 * read.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.ErrorMessage

class IntegralCashBackSwitchErrorHandler(
    private val onSuccess: (status: Boolean) -> Unit
) : (ErrorMessage) -> Unit {

    override fun invoke(result: ErrorMessage) {
        // 更新失败
        onSuccess(false)
    }
}
