package com.talnevel.xs.core.bean

/**
 * 现结金提现 提现记录
 * */
data class FreeWithDrawListBean(
  val cause: String?,
  val modifyTime: String?,
  val moneyVariation: String?,
  val moneyStatus: String?
)
