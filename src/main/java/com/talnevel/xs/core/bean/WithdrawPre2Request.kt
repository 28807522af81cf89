/*
 * Wraps one withdrawal's data object as the body of a request.
 */
package com.talnevel.xs.core.bean

data class WithdrawPre2Request(
    val data:WithdrawDataResp?
)
