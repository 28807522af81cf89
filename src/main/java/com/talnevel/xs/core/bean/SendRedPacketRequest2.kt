/*
 * Red packet request: all fields are strings; only the coordinates may be null.
 */
package com.talnevel.xs.core.bean

data class SendRedPacketRequest2 (
    //支付密码
    val pwd: String,
    val destId:String,
    val destType: String,
    val redPacketAmount:String,
    val redPacketContent:String,
    val redPacketCount: String,
    val redPacketType: String,
    val latitude: String?,
    val longitude:String?
)
