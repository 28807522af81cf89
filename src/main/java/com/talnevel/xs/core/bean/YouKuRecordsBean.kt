/*
 * Holds one order record with its amounts, status, account and payment fields.
 */
package com.talnevel.xs.core.bean

data class YouKuRecordsBean(
    val payAmount:String?,
    val createTime:String?,
    val goodsName:String?,
    val id:Int?,
    val orderNo:String?,
    val memberId:String?,
    val totalAmount:String?,
    val costScore:String?,
    val freightAmount:String?,
    val scoreDeductAmount:String?,
    val status:String?,
    val payEncryptContent:String?,
    val voucherAmount:String?,
    val chargeAccount:String?,
    val payOrderNo: String?,
)
