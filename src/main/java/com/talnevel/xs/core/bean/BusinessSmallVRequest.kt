/*
 * Holds the form data for a shop application: owner identity and ID card images with validity
 * dates, region codes paired with names, bank account and branch details, mobile, payer address,
 * coordinates, source and MCC category, plus a nested HKBusinessAddrRequest in record.
 */
package com.talnevel.xs.core.bean

/**
 * Every property is mutable and defaults to null, so BusinessSmallVRequest() builds an empty
 * instance that callers fill in field by field; the generated equals, hashCode, copy and toString
 * cover all listed properties, record included.
 */
data class BusinessSmallVRequest(
 var shopName:String? = null,//店铺名称
 var name:String? = null,//法人
 var idNo:String? = null,//身份证
 var frontOfIdCard:String? = null,//身份证正面
 var backOfIdCard:String? = null,//身份证反面
 var certStartTime:String? = null,
 var certEndTime:String? = null,
 var certAddress:String? = null,
 var province:String? = null,
 var city:String? = null,
 var district:String? = null,
 var provinceName:String? = null,
 var cityName:String? = null,
 var districtName:String? = null,
 var cardType:String? = null,
 var cardNo:String? = null,
 var bankAccountType:String? = null,
 var bankName:String? = null,
 var bankCode:String? = null,
 var bankNo:String? = null,
 var bankProvinceCode:String? = null,
 var bankProvince:String? = null,
 var bankCity:String? = null,
 var bankCityCode:String? = null,
 var bankCounty:String? = null,
 var bankCountyCode:String? = null,
 var bankBranch:String? = null,
 var parentBankNo:String? = null,
 var mobile:String? = null,
 var cardUrl:String? = null,
 var payerProvince:String? = null,
 var payerCity:String? = null,
 var payerDistrict:String? = null,
 var payerAddress:String? = null,
 var longitude:String? = null,
 var latitude:String? = null,
 var applySrc:String? = null,
 var mccCode:String? = null,
 var mccName:String? = null,
 var record: HKBusinessAddrRequest? = null
)
