/*
 * Names the payee and the transfer amount, the amount kept as text.
 */
package com.talnevel.xs.core.bean

data class TransferPreOrderRequest(
    val payeeUserId: String?,
    val transferAmount: String?
)
