/*
 * Holds one flat record of nullable text fields, two numeric coordinates and one nested record. It
 * has no logic of its own. Every property has a default, so an instance can be built with no
 * arguments and filled in afterwards. Being a data class, its equality, hash code, copy and string
 * form all come from every constructor property.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Every property is a mutable var except the last three vals, which can only be set at
 * construction or through copy. busLatitude and busLongitude are non-null and default to 0.0, so
 * an unset coordinate looks the same as a real 0.0. Java serialization also writes the nested
 * record, so a non-null record must itself be Serializable or writing fails with
 * NotSerializableException.
 */
data class MerchantInfoResponse(
        var shopType: String? = null,
        var applyStatus: String? = null,
        var shopName: String? = null,
        var busLicName: String? = null,//营业执照名称
        var busLicNum: String? = null,
        var mccCode: String? = null, // mcc码code
        var mccName: String? = null, // mcc码条目
        var operationAddrProvince: String? = null,
        var operationAddrProvinceName: String? = null,
        var operationAddrCity: String? = null,
        var operationAddrCityName: String? = null,
        var operationAddrRegion: String? = null,
        var operationAddrRegionName: String? = null,
        var operationAddrInfo: String? = null,
        var busLicValidationStart: String? = null,
        var busLicValidation: String? = null, //营业执照有效期
        var licRange: String? = null, //经营范围
        var busLicPicUrl: String? = null, //营业执照照片
        var shopHeaderPicUrl: String? = null,//店头照
        var email: String? = null,
        var applyResult: String? = null,
        var cashierDeskPicUrl: String? = null,//收银台照
        var handheldIDCardPicUrl: String? = null,//手持身份证照(证件照)
        var spotCheckStatus: String? = null,
        var spotCheckRemark: String? = null,
        var businessPremisesPicUrl1: String? = null,//营业场地照1
        var businessPremisesPicUrl2: String? = null,//营业场地照2
        var settleAccountType: String? = null, //结算类别
        var shopPer: String? = null,//结算账户
        var certNo: String? = null,
        var frontOfIdCard: String? = null,
        var backOfIdCard: String? = null,
        var certStartTime: String? = null,
        var certEndTime: String? = null,
        var certAddress: String? = null,

        var authorizationTmpUrl: String? = null, //授权书上传后返回照片地址
        var authorizationUrl: String? = null, //授权书图片
        var handheldAuthorizationUrl: String? = null, //手持授权书照片

        var busLatitude: Double = 0.0,
        var busLongitude: Double = 0.0,
        var busCity: String? = null,
        var busAddress: String? = null,
        var shopFullName: String? = null,
        var applyTime: String? = null,
        var shopNo: String? = null,

        var busLicAddress: String? = null,
        // 受益人信息
        var beneficiaryIdCardPath: String? = null,
        var beneficiaryIdCardReversePath: String? = null,
        var beneficiaryName: String? = null,
        var beneficiaryIdCard: String? = null,
        var beneficiaryIdCardStartTime: String? = null,
        var beneficiaryIdCardEndTime: String? = null,
        var beneficiaryIdCardAddress: String? = null,
        var beneficiaryPhone: String? = null,
        var equityRatio:String? = null,
        var record: HKBusinessAddrRequest? = null,
        val hkApplyStatus:String? = null,

        val hkApplyResult:String? = null,

        val shopStatus:String? = null
) : Serializable
