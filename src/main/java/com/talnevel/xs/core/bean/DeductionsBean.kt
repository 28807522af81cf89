/*
 * Holds a nullable card id and a nullable sort value, compared by value.
 */
package com.talnevel.xs.core.bean

data class DeductionsBean(
        val bindCardId: Int?,
        val sort: Int?
)
