/*
 * Carries a page number and size, plus optional member and goods filters.
 */
package com.talnevel.xs.core.bean

data class YouKuRecordsRequest (
    val pageNumber : Int,
    val pageSize : Int,
    val memberId:String?,
    val goodsId:String?,
    val goodsType:String?
)
