/*
 * Wraps a list of TerminalInfo items that Kotlin callers cannot set to null.
 */
package com.talnevel.xs.core.bean

data class DevStatisticsListResponse(
        val data: List<TerminalInfo>
)
