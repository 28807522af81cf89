/*
 * Holds one contract's name and URL; both values may be null.
 */
package com.talnevel.xs.core.bean

data class ContractListBean(
    val contractName: String?,
    val contractingUrl: String?,
)
