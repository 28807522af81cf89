/*
 * Carries the friend id, amount and info for a friend payment order; each may be null.
 */
package com.talnevel.xs.core.bean

data class FriendPaymentOrderRequest(
        val friendId: String?,
        val tradeAmount: String?,
        val tradeInfo: String?
)
