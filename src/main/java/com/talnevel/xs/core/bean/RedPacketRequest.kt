/*
 * Wraps one nullable packet id; toString prints null when it is absent.
 */
package com.talnevel.xs.core.bean

data class RedPacketRequest(
        val redPacketId: String?)
{
    override fun toString(): String {
        return "RedPacketRequest(redPacketId=$redPacketId)"
    }
}
