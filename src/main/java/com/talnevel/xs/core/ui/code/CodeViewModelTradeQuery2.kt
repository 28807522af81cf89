/*
 * Success handler that passes the TradeQueryBean unchanged to the wrapped onSuccess function.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.TradeQueryBean

class CodeViewModelTradeQuery2(val onSuccess: (TradeQueryBean) -> Unit) : (TradeQueryBean) -> Unit {
    override fun invoke(it: TradeQueryBean) {
        onSuccess(it)
    }
}
