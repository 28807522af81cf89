/*
 * Holds a flat record of card, account-holder, bank-branch and audit fields with no logic of its
 * own. Every property is nullable, and equality, hashing, toString and copy come from the data
 * class over all listed properties.
 */
package com.talnevel.xs.core.bean

/**
 * Only bankAccountType and amount have non-null defaults, "BC" and "0.01". Amount is a String, so
 * it must be parsed before any arithmetic. The val properties can change only through copy, while
 * the var ones can be reassigned in place.
 */
data class BalanceBankCardInfoListResponse(

	var cardNo: String? = null,

	val bankAccountType: String? = "BC",

	var bankName: String? = null,

	val savePath: String? = null,

	val changeStatus: String? = null,

	val cardType: String? = null,

	var accountName: String? = null,

	var idType: String? = null,

	var idNo: String? = null,

	val mobile: String? = null,

	var bankCode: String? = null,

	var bankNo: String? = null,

	var bankCountry: String? = null,

	var bankProvince: String? = null,

	var bankCity: String? = null,

	val encCardNo: String? =null,

	var encAccountName: String? =null,

	var encIdNo: String? =null,

	val encMobile: String? =null,

	var bankBranchName: String? =  null,

	var bankBranchNo: String? =null,

	var parentBankNo : String?=null,

	var changeType :String?=null,

	var cardUrl:String?=null,

	var settleAccountType:String?=null,

	var dataStatus :String?=null,

	var dataVersion:Long?=null,

	var createUser:Long?=null,

	var updateUser:Long?=null,

	var createTime:String?=null,

	val amount:String?="0.01"

)
