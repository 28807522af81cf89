/*
 * Holds a nullable redPacketAmount that is kept as text, not as a number.
 */
package com.talnevel.xs.core.bean

data class OpenRedPacketBean(
    val redPacketAmount: String?
)
