/*
 * Request body that carries only a nullable returnSwitch string.
 */
package com.talnevel.xs.core.bean

data class IntegralCashBackSwitchRequest(
         val returnSwitch: String?
)
