package com.talnevel.xs.core.bean

/**
 * devType defaults to 1; ids must contain the owner, comma-separated.
 */
data class CreateGroupRequest(
    val devType: Int = 1,// 	是	设备类型（1苹果，2安卓，3银联）
    val ids: String,// 群成员id,包含群主,多个用“,”分隔
    val name: String// 		是	群组名称
)
