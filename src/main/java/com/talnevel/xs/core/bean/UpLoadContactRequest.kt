/*
 * One contact name with its phone numbers; neither field accepts null.
 */
package com.talnevel.xs.core.bean

data class UpLoadContactRequest(
    val contactName: String,
    val phones: List<String>
)
