/*
 * Holds the fields of a bank card request as one immutable value; every field is a nullable
 * String, so callers name only the ones they fill.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Omitted arguments give null, except bankAccountType, which defaults to "BC", and amount, which
 * defaults to the text "0.01" rather than a number.
 */
data class AddBankPubRequest(
    val id: String? = null,
    val bankAccountType: String? = "BC", // 银行卡类型
    val bankBranchName: String? = null ,
    val bankBranchNo: String? = null ,
    val bankCode: String? = null,
    val bankName: String? = null ,
    val bankNo: String? = null,
    val cardCvv: String? = null ,
    val cardExp: String? = null ,
    val cardNo: String? = null ,
    val cardType: String? = null ,
    val cardUrl: String? = null ,
    val idNo: String? = null ,
    val mobile: String? = null,
    val msgCode: String? = null,
    val parentBankNo: String? = null,
    val realName: String? = null,
    val accountName: String? = null,
    val remark1: String? = null ,
    val remark2: String? = null,
    val amount: String? = "0.01"  // 交易金额
   ) : Serializable
