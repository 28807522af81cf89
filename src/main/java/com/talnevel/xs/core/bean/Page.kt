/*
 * Carries page and rows as nullable Ints, so either may be omitted.
 */
package com.talnevel.xs.core.bean

data class Page(val page: Int?,
                val rows: Int?)
