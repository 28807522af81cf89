/*
 * applyStatus defaults to "0"; source and content default to null.
 */
package com.talnevel.xs.core.bean

data class MerApplyStatus(val applyStatus: String? = "0", val source: String? = null, val content: String? = null)
