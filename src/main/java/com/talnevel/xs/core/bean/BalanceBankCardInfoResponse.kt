/*
 * Pairs an optional default card record with an optional list of card records, and either one may
 * be null.
 */
package com.talnevel.xs.core.bean

data class BalanceBankCardInfoResponse(
        val merchantSettleCardResp: BalanceBankCardDefaultInfoResponse?,
        val list: List<BalanceBankCardInfoListResponse>?
)
