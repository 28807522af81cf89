/*
 * Holds three nullable strings and a nullable Boolean, with value equality and copy from the data
 * class.
 */
package com.talnevel.xs.core.bean

data class BalanceAndStatusBean(
    val aviBalance: String?,
    val contractStatus: String?,
    val electronicContractingUrl: String?,
    val ifNetSuccess: Boolean?
)
