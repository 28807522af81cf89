/*
 * Serializable holder of a withdrawal's amount, bank card and fee, each null by default.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class WithdrawalResultBean(
    var withdrawalAmount: String? = null,//提现金额
    var bankCard: String? = null,//银行卡
    var serviceFee: String? = null//手续费
): Serializable{

}
