/*
 * Holds a response code and message, the application status and result, and a shop number.
 */
package com.talnevel.xs.core.bean

data class MerchantInfoStatusResponse(
    val rspCod:String?,
    val rspMsg:String?,
    val applyStatus:String?,
    val applyResult:String?,
    val shopNo:String?
)
