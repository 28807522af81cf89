/*
 * Callback for the withdraw-contract status result. It accepts a nullable response and does
 * nothing with it, whether null or not.
 */
package com.talnevel.xs.core.ui.home

import com.talnevel.xs.core.bean.WithdrawContractStatusResponse

/**
 * 提现合同签约状态回调（空实现）
 */
internal object WithdrawContractCallback :
    Function1<WithdrawContractStatusResponse?, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") response: WithdrawContractStatusResponse?) {
        // 签约状态结果无需处理
    }
}
