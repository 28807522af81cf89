/*
 * Immutable notification record; all fields but id and notifyTypeId are nullable.
 */
package com.talnevel.xs.core.bean

data class SysNotificationBean(
 val id:Int,
 val noticeName:String?,
 val startTime:String?,
 val noticeContent:String?, val notifyTypeId:Long,
 val url:String?)
