/*
 * Holds one nullable checkStatus string, so callers must handle a missing value.
 */
package com.talnevel.xs.core.bean

data class CheckAppBean(
    val checkStatus: String?
)
