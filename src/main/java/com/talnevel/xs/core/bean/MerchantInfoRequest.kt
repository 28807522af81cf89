package com.talnevel.xs.core.bean

/**
 * Request body for saving or submitting merchant info; every field defaults to null, so a SAVE
 * draft can leave any of them unset. The existing notes say SUBMIT needs busLicName, busLicNum,
 * busLicPicUrl, mccCode and shopName, and that shopPer is required when shopProperty is 14–17, but
 * this class checks none of that. Flags like licAuthStatus and the validity dates travel as plain
 * strings, so the caller must supply the exact text form. A few fields are val and can only be set
 * through the constructor.
 */
data class MerchantInfoRequest(
    var submitType: String?= null,//提交类型 传值：（SAVE、SUBMIT） SAVE-保存（暂存信息），SUBMIT-提交，提交后不可编辑,
    var busLicName: String?= null,//当提交类型为SUBMIT时，属性不能为空,
    var busLicNum: String?= null,//当提交类型为SUBMIT时，属性不能为空,
    var busLicPicUrl: String?= null,//营业执照图片，当提交类型为SUBMIT时，属性不能为空,
    val shopHeaderPicUrl: String?= null,//收款码门头照
    var busLicValidation: String?= null,//营业执照有效时间，企业时：起始时间~有效期/长期；个体时：有效期/长期,
    var busLicValidationStart: String?= null,//营业执照有效时间开始时间
    val email: String?= null,
    val licRange: String?= null,
    var mccCode: String?= null,//mcc编号，当提交类型为SUBMIT时，属性不能为空,
    var operationAddrCity: String?= null,//操作地址城市
    var operationAddrInfo: String?= null,//操作详细地址
    var operationAddrProvince: String?= null,//操作地址省份
    var operationAddrRegion: String?= null,//操作地址区域/县
    val shopId: Int?= null,
    var shopName: String?= null,//当提交类型为SUBMIT时，属性不能为空,
    var shopProperty: String?= null,//个体或者公司属性
    var payerProvince: String?= null,//收款区域-省
    var payerCity: String?= null,//收款区域-市
    var payerDistrict: String?= null,//收款区域-区
    var payerAddress: String?= null,//收款区域-详细地址
    var longitude: String?= null,//收款区域经度
    var latitude: String?= null,//收款区域纬度
    var settleAccountType: String?= null,//清算账户类型 传值：（BUSINESS_MERCHANTS、BUSINESS_PERSONAL） BUSINESS_MERCHANTS-对公，BUSINESS_PERSONAL-对私
    var shopPer: String?= null,//当shopProperty字段值为14、15、16、17时非空，商铺自持、他方经营不能为空（传值：FRANCHISEE：加盟商自持、FRANCHISOR：总部自持、THIRD_PARTY：第三方、OTHER：其他）
    var certNo: String?= null,//身份证号
    var frontOfIdCard: String?= null,//身份证正面
    var backOfIdCard: String?= null,//身份证反面
    var certStartTime: String?= null,//证件开始时间
    var certEndTime: String?= null,//证件结束时间
    var certAddress: String?= null,//证件地址
    var authorizationUrl: String?= null,
    var handheldAuthorizationUrl: String?= null,
    var licAuthStatus: String?= null,//营业执照是否三个月内 true false
    var beneficiaryIdCardPath: String?= null,//受益人身份证正面
    var beneficiaryIdCardReversePath: String?= null,//受益人身份证反面
    var beneficiaryName: String?= null,//受益人姓名
    var beneficiaryIdCard: String?= null,//受益人身份证号
    var beneficiaryIdCardStartTime: String?= null,//受益人身份证开始时间
    var beneficiaryIdCardEndTime: String?= null,//受益人身份证结束时间
    var beneficiaryIdCardAddress: String?= null,//受益人地址
    var beneficiaryPhone: String?= null,//受益人手机号
    var equityRatio: String?= null,//受益人股权占比
    var record : HKBusinessAddrRequest? = null// 经营信息
)
