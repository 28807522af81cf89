/*
 * Request carrying one nullable bankVo string, with data class equality and copy.
 */
package com.talnevel.xs.core.bean

data class FetchMainBankRequest(
  val bankVo: String?
)
