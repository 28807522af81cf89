/*
 * Every field has a default, so a no-argument constructor yields systemType "1", phoneType "1",
 * isRoot "0" and an empty remark.
 */
package com.talnevel.xs.core.bean

data class InsertLoginDeviceRiskLogRequest(
        val systemType: String = "1",
        val phoneType: String = "1",
        val isRoot: String = "0",
        val remark: String? = ""
)
