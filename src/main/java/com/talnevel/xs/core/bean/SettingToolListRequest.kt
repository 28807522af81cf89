/*
 * Request body holding devNo and termType, either of which may be null.
 */
package com.talnevel.xs.core.bean

data class SettingToolListRequest (
        val devNo: String?,
        val termType: String?
)
