/*
 * Request body carrying a bank card number and an openStatus, both nullable.
 */
package com.talnevel.xs.core.bean

data class SetMercDrawlOptionsRequest (
        val cardId: String?,//銀行卡號
        val openStatus: String?
)
