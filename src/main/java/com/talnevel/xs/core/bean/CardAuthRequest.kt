/*
 * Holds the card, bank and phone fields of one card request, each nullable and defaulting to null.
 */
package com.talnevel.xs.core.bean

/**
 * Every field is a var, so an empty instance can be built first and filled in later.
 */
data class CardAuthRequest(
    var bankAccountType: String? = null,
    var bankCode: String? = null,
    var bankName: String? = null,
    var bankNo: String? = null,
    var cardCvv: String? = null,
    var cardExp: String? = null,
    var cardNo: String? = null,
    var cardType: String? = null,
    var cardUrl: String? = null,
    var mobile: String? = null,
    var msgCode: String? = null,
    var parentBankNo: String? = null
)
