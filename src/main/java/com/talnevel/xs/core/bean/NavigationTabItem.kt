package com.talnevel.xs.core.bean

/**
 * 底部TabBar导航数据模型
 */
data class NavigationTabItem(
    var id: Int = -1,
    var title: String = "",
    var icon: String = "",
    var pressedIcon: String = "",
    var action: String = ""
)
