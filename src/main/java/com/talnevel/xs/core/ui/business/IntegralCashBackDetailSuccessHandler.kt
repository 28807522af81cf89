/*
 * Passes the cash-back detail result to onSuccess exactly as received, with no processing or side
 * effects.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.IntegralCashBackListBean

class IntegralCashBackDetailSuccessHandler(
    private val onSuccess: (data: IntegralCashBackListBean) -> Unit
) : (IntegralCashBackListBean) -> Unit {

    override fun invoke(result: IntegralCashBackListBean){
        onSuccess(result)
    }
}
