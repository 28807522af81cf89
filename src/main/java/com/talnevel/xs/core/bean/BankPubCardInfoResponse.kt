/*
 * Holds one bank card record as a Serializable data class, so equality, hashCode and copy are
 * generated over every constructor property.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Every parameter has a default, so an instance can be built with no arguments; bankAccountType
 * starts as "BC" and amount as "0.01", quotas and balances are kept as strings, and the var
 * properties can be changed after construction.
 */
data class BankPubCardInfoResponse(
    val bGIcons: String? = null,
    val cardType: String? = null,
    val encCardNo: String? = null,
    val encMobile: String? = null,
    var id: String? = null,
    val mobile: String? = null,
    val savePath: String? = null,
    val signed: String? = null,
    val sort: Int? = null,
    val userId: Int? = null,
    val perQuota: String? = null,
    val dailyQuota: String? = null,
    val monthlyQuota: String? = null,
    var enableUsed: String? = null,//是否可用
    var disableDesc: String? = null,//不可用原因
    val aviBalance: String? = null,
    val isSupportProtocol: String? = null,
    var bankName: String? = null,
    var cardNo: String? = null,
    val bankAccountType: String? = "BC",
    var bankBranchName: String? = null,
    var bankBranchNo: String? = null,
    var cardUrl: String? = null,
    var bankCode: String? = null,
    var bankNo: String? = null,
    var parentBankNo: String? = null,
    var accountName: String? = null,
    val cardCheckStatus: String? = null,
    val cardNoShow: String? = null,
    var checkFailReason: String? = null,
    var fullBankName: String? = null,
    val amount: String? = "0.01"
) : Serializable
