/*
 * Unlike Page, page and rows are non-null Ints and always required.
 */
package com.talnevel.xs.core.bean

data class PageRequest(val page: Int,
                       val rows: Int)
