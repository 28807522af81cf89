/*
 * Holds one record of identity-card, shop, region and bank-card fields as read-only properties
 * with generated equals, hashCode, copy and toString; every field is nullable, including the
 * nested HKBusinessAddrRequest.
 */
package com.talnevel.xs.core.bean

/**
 * Each region is stored twice, as a code and as a display name, for example province and
 * provinceName.
 */
data class BusinessSmallVBean(val realName: String?,val idNo: String?,val certStartTime: String?,val certEndTime: String?,val certAddress: String?,
                                val province: String?,val city: String?,val district:String?,val provinceName: String?,val cityName: String?,val districtName:String?,
                                val frontOfIdCard: String?,val backOfIdCard:String?,val mccCode: String?,val mccName:String?,val shopName:String?,
                                val bankBranchNo: String?,val bankBranchName:String?,val bankProvince:String?,val bankCity:String?,val bankCounty:String?,val bankProvinceName:String?,val bankCityName:String?,val bankCountyName:String?,
                                val cardNo: String?,val cardType:String?,val bankNo: String?,val parentBankNo:String?,val bankCode:String?,val bankName:String?,
                                val cardUrl: String?,val bankPhone: String?,val record: HKBusinessAddrRequest?)
