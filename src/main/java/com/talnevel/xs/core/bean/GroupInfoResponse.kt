/*
 * Holds sixteen nullable string fields about a group; flags such as isTop and isBanned are typed
 * as strings rather than booleans, so callers must compare text.
 */
package com.talnevel.xs.core.bean

data class GroupInfoResponse(
        val groupId: String?,
        val name: String?,
        val descriptions: String?,
        val detail: String?,
        val headUrl: String?,
        val createrId: String?,
        val createTime: String?,
        val isTop: String?,
        val orgId: String?,
        val isBanned: String?,
        val isViewFriend: String?,
        val noticeContent: String?,
        val noticeCreaterId: String?,
        val noticeCreateTime: String?,
        val receiveTip: String?,
        val role: String?
)
