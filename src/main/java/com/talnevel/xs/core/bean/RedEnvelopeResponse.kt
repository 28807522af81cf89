/*
 * Pairs a nullable RedEnvelope list with totals that are stored, not computed from the list.
 */
package com.talnevel.xs.core.bean

data class RedEnvelopeResponse(
        val list: List<RedEnvelope>?,
        val totalAmount: Double,
        val totalCount: Int,
        val luckCount: Int)
{
    override fun toString(): String {
        return "RedEnvelopeResponse(list=$list, totalAmount=$totalAmount, totalCount=$totalCount, luckCount=$luckCount)"
    }
}
