/*
 * Success handler that drops the WithdrawResponse and calls the no-argument onSuccess.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.WithdrawResponse

class CodeViewModelWithdraw2(val onSuccess: () -> Unit) : (WithdrawResponse) -> Unit{
    override fun invoke(it: WithdrawResponse) {
        onSuccess()
    }
}
