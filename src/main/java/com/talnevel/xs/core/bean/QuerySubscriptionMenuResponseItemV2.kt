package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Serializable menu tree node: subMenuList holds children of this same type, and haveSubmenusFlag
 * is a String, not a Boolean.
 */
data class QuerySubscriptionMenuResponseItemV2(
    // 是否包含子菜单
    val haveSubmenusFlag: String?,
    // 菜单ID
    val id: String?,
    // 菜单名称
    val menuName: String?,
    // 菜单类型
    val menuType: String?,
    // 订阅号ID
    val subscriptionId: String?,

    // 链接地址
    val linkUrl: String?,

    // 子菜单列表
    val subMenuList: List<QuerySubscriptionMenuResponseItemV2>?
): Serializable
