/*
 * Holds a non-null signTag flag and a nullable string value, withdralSwitch.
 */
package com.talnevel.xs.core.bean

data class WithdrawContractStatusResponse(
    val signTag: Boolean,
    val withdralSwitch: String?
)
