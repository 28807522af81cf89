/*
 * Pairs a non-null freeMoney Double with nullable withdrawCost and withdrawalAmount strings.
 */
package com.talnevel.xs.core.bean

data class FreeMoneyResponse(
  val freeMoney: Double,
  val withdrawCost: String?,
  val withdrawalAmount: String?
)
