/*
 * Wraps one non-null integer notice id, and data-class equality compares only that id.
 */
package com.talnevel.xs.core.bean

data class MessageNotice(
    val noticeId: Int
)
