/*
 * Stateless singleton callback for a contract-list result that drops the list without any action.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.ContractResponseItemBean

/**
 * 获取合同列表请求处理器
 */

object GetContractListIgnoreHandler : (List<ContractResponseItemBean>) -> Unit {

    override fun invoke(result: List<ContractResponseItemBean>) {
        // 结果不做处理
    }
}
