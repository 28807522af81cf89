package com.talnevel.xs.core.bean

/**
 * Flag fields use 1 and -1 rather than 0, except role and receiveTip, which also uses 2.
 */
data class CreateGroupResponse(
    val createTime: Long,// 群组创建时间
    val createrId: Long,// 创建者ID
    val descriptions: String?,// 群描述
    val detail:String?,
    val groupId: Long,// 群组id
    val headUrl: String?,// 群组头像
    val isBanned: Int,// 群组是否禁言 1：全员禁言 -1：允许发言
    val isTop: Int,// 群组是否置顶 1：置顶 -1：不置顶
    val isViewFriend: Int,// 本人的群成员是否可见所加入群的其他群成员 1：是 -1：否
    val markName: String?,// 本人的群昵称
    val name: String?,// 群组名称
    val orgId: Long,// 所属机构
    val receiveTip: Int,//群组是否接收并提示  1：接收且提示 2：接收但不提示 -1：不接收;不提示
    val role: Int// 本人的群角色 0：群主(只有他能解散群) 1:普通群员 2：申请中
)
