/*
 * Holds four nullable status strings describing a merchant application's review progress.
 */
package com.talnevel.xs.core.bean

data class MerchantApplyStatusBean(
    val sxyApplyStatus: String?,  //贴牌审核状态
    val hkApplyStatus: String?,  //香港开户状态
    val picCheckStatus: String?, //图片比对结果状态
    val auditStatus: String?  //审核结果状态
)
