/*
 * Immutable holder of one required id string, compared by value.
 */
package com.talnevel.xs.core.bean

data class EditPersonResponse(
    /**
     * 流水号
     */
    val id: String
)
