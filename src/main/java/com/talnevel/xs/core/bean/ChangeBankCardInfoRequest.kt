/*
 * Holds the card, account-holder, bank and branch fields for changing a bank card, each nullable
 * with a null default, and implements java.io.Serializable so instances can be serialized.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Only bankCode, bankProvince and bankCity are var and can be set after construction; change any
 * other field through copy.
 */
data class ChangeBankCardInfoRequest(
    val cardNo: String? = null,
    val mobile: String? = null,
    val bankAccountType: String? = null,
    val bankName: String? = null,
    var bankCode: String? = null,
    val bankNo: String? = null,
    val parentBankNo: String? = null,
    val bankBranchNo: String? = null,
    val bankBranchName: String? = null,
    val cardUrl: String? = null,
    val realName: String? = null,
    val accountName: String? = null,
    val idNo: String? = null,
    var bankProvince: String? = null,
    var bankCity: String? = null
) : Serializable
