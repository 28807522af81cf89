package com.talnevel.xs.core.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A bound bank card as the card-list calls return it (and as addYsfCardRefund posts it back).
 * All fields are nullable with null defaults, so missing JSON keys leave nulls; bankAccountType
 * defaults to "BC" like the other card beans. BGIcons is "bGIcons" in JSON, as in
 * BankPubCardInfoResponse.
 */
data class BankCardInfoResponse(
    var id: String? = null,
    var bankName: String? = null,
    var fullBankName: String? = null,
    var bankCode: String? = null,
    var bankNo: String? = null,
    var parentBankNo: String? = null,
    var bankBranchName: String? = null,
    var bankBranchNo: String? = null,
    var cardNo: String? = null,
    val cardType: String? = null,//银行卡类型（1借记卡 11贷记卡）
    var cardUrl: String? = null,
    val savePath: String? = null,//银行logo
    @Json(name = "bGIcons")
    val BGIcons: String? = null,//卡片背景
    var accountName: String? = null,
    val bankAccountType: String? = "BC",
    var checkFailReason: String? = null,
    var isdefaultSettleCard: String? = null//是否默认结算卡（1：是 0：否）
) : Serializable
