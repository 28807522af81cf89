/*
 * Holds one month's collection summary (totals, counts and fees for payments, refunds, withdrawals
 * and settlement) as nullable strings that default to empty.
 */
package com.talnevel.xs.core.bean

data class CollectionHeadBean(
    val payeeAmount: String? = "",// 实收总额
    val payeeTotal: String? = "",// 实收笔数
    val tradeFee: String? = "",//交易手续费
    val tradeMonthDate: String? = "",
    val refundAmount: String? = "",// 退款总金额
    val refundCount: String? = "",// 退款笔数
    val refundFee: String? = "",// 退款手续费
    val drawTotalAmount: String? = "",// 提现总额
    val drawTotalCount: String? = "",// 提现笔数
    val drawFee: String? = "",// 提现手续费
    val settleTotalAmount: String? = "",// 已结算总额
    val settleTotalCount: String? = "",// 已结算笔数
    val settleFee: String? = "",// 已结算手续费
    val noSettleTotalAmount: String? = "",// 未结算总额
    val noSettleTotalCount: String? = "",// 未结算笔数
    val noSettleFee: String? = "",// 未结算手续费
) {
    /**
     * Equality uses only tradeMonthDate, so two beans for the same month are equal even when all
     * their amounts differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CollectionHeadBean) {
            return tradeMonthDate == other.tradeMonthDate
        }
        return false
    }

    /**
     * Hashes only tradeMonthDate to stay consistent with equals; a null month hashes to 0.
     */
    override fun hashCode(): Int {
        return tradeMonthDate.hashCode()
    }
}
