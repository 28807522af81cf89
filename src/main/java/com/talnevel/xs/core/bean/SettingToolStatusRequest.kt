/*
 * Request body with recDevNo, repDevNo and state, all nullable strings.
 */
package com.talnevel.xs.core.bean

data class SettingToolStatusRequest (
        val recDevNo: String?,
        val repDevNo: String?,
        val state: String?
)
