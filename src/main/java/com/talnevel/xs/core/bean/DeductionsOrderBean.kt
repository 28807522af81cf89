/*
 * Wraps a nullable list of DeductionsBean entries, each with a card id and sort.
 */
package com.talnevel.xs.core.bean

data class DeductionsOrderBean(
        val details: List<DeductionsBean>?
)
