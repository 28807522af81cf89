package com.talnevel.xs.core.bean

/**
 * Carries a subscription ID and a menu level, both nullable Strings.
 */
data class QuerySubscriptionMenuRequestV2(
    // 订阅号ID
    val subscriptionId: String?,
    // 菜单层级
    val menuLevel: String?
)
