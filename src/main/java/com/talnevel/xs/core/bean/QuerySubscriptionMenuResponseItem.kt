package com.talnevel.xs.core.bean

/**
 * Menu entry of nullable Strings; containsSub alone is a non-null var, so it can be set after
 * construction.
 */
data class QuerySubscriptionMenuResponseItem(
    // 菜单ID
    val id: String?,
    // 菜单名称
    val menuName: String?,
    // 菜单项
    val menuItem: String?,
    val parentId: String?,
    // 菜单内容
    val menuContent: String?,
    // 文章ID
    val contentId: String?,
    // 是否包含子菜单
    var containsSub: Boolean
)
