/*
 * Carries an event code string with two optional text payloads.
 */
package com.talnevel.xs.core.eventbus

data class EventInfoCode(
        val code: String,
        val data1: String? = "",
        val data2: String? = ""
)
