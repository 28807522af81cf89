/*
 * Groups four nullable withdrawal inputs, including the bound card id and the payment password.
 */
package com.talnevel.xs.core.bean

data class WithDrawPreRequest(
    val amount: String?,
    val bindCardId: Int?,
    val withdrawType: String?,
    val paymentPasswd: String?

)
