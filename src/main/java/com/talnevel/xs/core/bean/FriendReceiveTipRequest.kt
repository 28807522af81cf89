/*
 * Pairs a friend id with receive tip text, and either may be null.
 */
package com.talnevel.xs.core.bean

data class FriendReceiveTipRequest(
        val friendId: String?,
        val receiveTip: String?
)
