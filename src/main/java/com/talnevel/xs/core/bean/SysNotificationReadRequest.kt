/*
 * Wraps a single notice id; data-class equality compares only that id.
 */
package com.talnevel.xs.core.bean

data class SysNotificationReadRequest(val noticeId:Int)
