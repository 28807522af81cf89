/*
 * Wraps a list of ContractListBean entries; the list itself may be null.
 */
package com.talnevel.xs.core.bean

data class ContractResp(
    val fileList: List<ContractListBean>?,
)
