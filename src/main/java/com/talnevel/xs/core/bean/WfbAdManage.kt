/*
 * Holds one advertisement record. Only adName is nullable, the times are Long values, and the id,
 * user, sort and spaceId fields are Int values.
 */
package com.talnevel.xs.core.bean

data class WfbAdManage(
    val adLink: String,
    val adLinkName: String,
    val adName: String?,
    val adPic: String,
    val createTime: Long,
    val createUser: Int,
    val dataStatus: String,
    val dataVersion: Int,
    val description: String,
    val id: Int,
    val showStatus: String,
    val sort: Int,
    val spaceId: Int,
    val updateTime: Long,
    val updateUser: Int
)
