/*
 * Forwards the contract list to onSuccess as received; no filtering, sorting or UI state change
 * happens here.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.ContractResponseItemBean

/**
 * 商家认证-合同列表请求处理器
 */

class GetContractListSuccessHandler(
    private val onSuccess: (data: List<ContractResponseItemBean>) -> Unit
) : (List<ContractResponseItemBean>) -> Unit {

    override fun invoke(result: List<ContractResponseItemBean>) {
        onSuccess(result)
    }
}
