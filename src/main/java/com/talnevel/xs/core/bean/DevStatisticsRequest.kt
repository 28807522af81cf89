/*
 * Bundles three date strings, a type string, and page and rows integers; all are required and
 * non-null.
 */
package com.talnevel.xs.core.bean

data class DevStatisticsRequest(
        val endDate: String,
        val queryDate: String,
        val startDate: String,
        val type: String,
        val page: Int,
        val rows: Int


)
