/*
 * Response with a name, a work time and two nullable Boolean switches.
 */
package com.talnevel.xs.core.bean

data class ShopAssistantResponse (
        val name: String?,
        val workTime: String?,
        val notification: Boolean?,
        val watchTrade: Boolean?
)
