/*
 * Pairs a nullable score string with a nullable list of DuihuanSubListBean entries.
 */
package com.talnevel.xs.core.bean

data class DuihuanResponse (
        val score: String?,
        val configs: List<DuihuanSubListBean>?
)
