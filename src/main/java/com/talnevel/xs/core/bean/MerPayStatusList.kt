/*
 * Groups shop status and naming fields with an optional Record and a ChannelListItem list; every
 * field is nullable.
 */
package com.talnevel.xs.core.bean

data class MerPayStatusList(
    val shopAuditStatus: String?,
    val shopName: String?,
    val mccName: String?,
    val shopStatus: String?,
    val shopType: String?,
    val record: Record?,
    val refuseType: String?,
    val channelList: List<ChannelListItem>?
)
