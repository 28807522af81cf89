/*
 * Describes one bound device; every field is a nullable String, counts and amounts included, and
 * only reportStatus is mutable.
 */
package com.talnevel.xs.core.bean

data class TerminalBindListResponse(
        val deviceTypeName:String?,
        val deviceTypeCode:String?,
        val devNo:String?,
        val devBindTime:String?,
        val devStatus:String?,
        val dailyTotalTradeCnt:String?,
        val dailyTotalAmount:String?,
        val devPicUrl:String?,
        val termType:String?,
        var reportStatus:String?)
