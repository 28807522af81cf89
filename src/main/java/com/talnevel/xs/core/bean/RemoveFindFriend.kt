package com.talnevel.xs.core.bean

/** 找朋友列表相关的实体类 */
 data class RemoveFindFriend(
    val friendId: Long // 好友ID
)
