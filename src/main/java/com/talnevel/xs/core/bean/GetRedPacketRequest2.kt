/*
 * Holds one non-null redPacketId string in an immutable data class.
 */
package com.talnevel.xs.core.bean

data class GetRedPacketRequest2(
        val redPacketId: String
)
