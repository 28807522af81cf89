/*
 * Holds shop, ID-card, address and bank-card fields as one mutable record. Every field is a
 * nullable String that defaults to null, so an instance can be built empty and filled one field at
 * a time.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Since every field is a String, Java serialization can write out a whole instance.
 */
data class SmallVCacheBean(var shopName: String? = null,
var name: String? = null,
var idNo: String? = null,
var certStartTime: String? = null,
var certEndTime: String? = null,
var certAddress: String? = null,
var province: String? = null,
var city: String? = null,
var district: String? = null,
var provinceName: String? = null,
var cityName: String? = null,
var districtName: String? = null,
var frontOfIdCard: String? = null,
var backOfIdCard: String? = null,
var cardType: String? = null,
var cardNo: String? = null,
var bankName: String? = null,
var bankCode: String? = null,
var bankNo: String? = null,
var parentBankNo: String? = null,
var mobile: String? = null) : Serializable
