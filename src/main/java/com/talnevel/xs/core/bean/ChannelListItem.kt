/*
 * Describes one channel's name, apply result, pay status and pay ways.
 */
package com.talnevel.xs.core.bean

data class ChannelListItem(
		val applyResult: String?, val channelName: String?, val payStatus: String?, val payWay: List<String>?
)
