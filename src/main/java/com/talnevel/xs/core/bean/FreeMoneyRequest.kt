/*
 * Carries a single free_money Double; its property name keeps the underscore form.
 */
package com.talnevel.xs.core.bean

data class FreeMoneyRequest(
  val free_money: Double
)
