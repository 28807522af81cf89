/*
 * Holds a member's amount and availableScore, each kept as a nullable string.
 */
package com.talnevel.xs.core.bean

data class QueryIntegralResponse(
        val memberId: String?,
        val amount: String?,
        val availableScore: String?
)
