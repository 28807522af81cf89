package com.talnevel.xs.core.bean

/**
 * Every field is nullable, so callers must handle a response with any value absent; bindCardId is
 * -2 when no bound card.
 */
data class OpenPayeeCodeBean(
    val rspCod: String?,
    val rspMsg: String?,
    val balance: String?,//可提现金额
    val realWithdrawAmount: String?,//实际到账
    val withdrawFee: String?,//手续费 ，例如1元
    val deductFeeType: String?,//	0 代表从实际到账中扣除， 1 代表从可提现的余额中扣除
    val bindCardId: Int?,//绑定卡ID 非绑定卡为-2
    val bindCardInfo: String? // 绑定卡的四位卡号
)
