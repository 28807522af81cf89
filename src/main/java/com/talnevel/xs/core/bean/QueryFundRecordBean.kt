/*
 * One fund record entry; every field, including tradeAmount and the dates, is a nullable String,
 * so no parsing happens here.
 */
package com.talnevel.xs.core.bean

data class QueryFundRecordBean(
        val createDate: String?,
        val direction: String?,
        val inAccount: String?,
        val outAccount:String?,
        val tradeAmount:String?,
        val tradeDate:String?,
        val tradeMonth:String?,
        val tradeNo:String?,
        val tradeSrc:String?,
        val type:String?
)
