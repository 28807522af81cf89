/*
 * Holds one charge order's detail. Every amount, score and time is kept as a String, and only
 * payOrderNo may be null.
 */
package com.talnevel.xs.core.bean

data class ChargeOrderQueryDetailResponse(
    val id: String,
    val orderNo: String,
    val payOrderNo: String?,
    val memberId: String,
    val goodsName: String,
    val totalAmount: String,
    val status: String,
    val createTime: String,
    val costScore: String,
    val scoreDeductAmount: String,
    val payAmount: String,
    val payEncryptContent: String,
    val chargeAccount: String
)
