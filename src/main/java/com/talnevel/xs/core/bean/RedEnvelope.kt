/*
 * Holds one red envelope record as immutable values; equality, hashCode and copy are generated
 * from all ten constructor properties.
 */
package com.talnevel.xs.core.bean

data class RedEnvelope(
        val amount: Double,
        val destType: Int,
        val givenOutCount: Int,
        val nickName: String?,
        val redPacketContent: String?,
        val redPacketCount: Int,
        val redPacketId: String?,
        val redPacketType: Int,
        val sendTime: String?,
        val status: Int)
{
    /**
     * Same layout as the generated data-class text; null strings print as null.
     */
    override fun toString(): String {
        return "RedEnvelope(amount=$amount, destType=$destType, givenOutCount=$givenOutCount, nickName=$nickName, redPacketContent=$redPacketContent, redPacketCount=$redPacketCount, redPacketId=$redPacketId, redPacketType=$redPacketType, sendTime=$sendTime, status=$status)"
    }
}
