/*
 * Holds one bill list result: a list of collection heads, a list of bill details and totals kept
 * as nullable strings, alongside mutable page, amount range, date range, type and status fields.
 */
package com.talnevel.xs.core.bean

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the var
 * ones, so changing page or a date range changes equality; draw totals default to null, settle and
 * noSettle totals to empty strings.
 */
data class BillListResponse(
        val billCollectAll: List<CollectionHeadBean>?,
        val billDetail: List<BillResponse>?,
        val payeeAmount: String?,
        val payeeTotal: String?,
        val payerAmount: String?,
        val tradeFee: String?,
        val rspCod: String?,
        val rspMsg: String?,
        var page: Int,
        var tradeAmountEnd: String,
        var tradeAmountStart: String,
        var tradeDateEnd: String,
        var tradeDateStart: String,
        var type: String,
        var typeWall: String,
        var tradeStatus: String,
        var isFailed: Boolean,
        val refundAmount: String?,
        val refundCount: String?,
        val refundFee: String?,
        val drawTotalAmount: String? = null,
        val drawTotalCount: String? = null,
        val drawFee: String? = null,
        val settleTotalAmount: String? = "",
        val settleTotalCount: String? = "",
        val settleFee: String? = "",
        val noSettleTotalAmount: String? = "",
        val noSettleTotalCount: String? = "",
        val noSettleFee: String? = ""
)
