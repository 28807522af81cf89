/*
 * Wraps a list of UpLoadContactRequest items in a single data field.
 */
package com.talnevel.xs.core.bean

data class CommonRequestForList(

    val data: List<UpLoadContactRequest>
)
