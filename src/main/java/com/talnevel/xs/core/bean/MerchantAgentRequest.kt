/*
 * Carries one nullable recommendationCode string; construction accepts null without checks.
 */
package com.talnevel.xs.core.bean

data class MerchantAgentRequest(
    val recommendationCode:String?
)
