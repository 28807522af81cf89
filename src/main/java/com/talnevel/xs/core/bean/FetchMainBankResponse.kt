/*
 * Holds a bank card's details as seven non-null strings, agreementLink included.
 */
package com.talnevel.xs.core.bean

data class FetchMainBankResponse(
  val agreementLink: String,
  val bankCode: String,
  val bankName: String,
  val bankNo: String,
  val cardNo: String,
  val cardType: String,
  val parentBankNo: String //父行行号
)
