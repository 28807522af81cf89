package com.talnevel.xs.core.bean

/**
 * Identity, business address and bank card data for a join application. Every field is nullable.
 * The two certificate dates use the yyyyMMdd format, so the 8 digits 20240101 stand for one day.
 */
data class AuthVerifyJoinVapplyRequest(
    val frontOfIdCard: String?,     //身份证正面
    val backOfIdCard: String?,      //身份证反面
    val name: String?,              //姓名
    val idNo: String?,              //身份证号码
    val certStartTime: String?,     //格式【yyyyMMdd】身份证有效期开始时间
    val certEndTime: String?,       //格式【yyyyMMdd】身份证有效期结束时间

    val operationAddrProvince: String?,       //经营地址-省  eg：广东省
    val operationAddrCity: String?,          //经营地址-市   eg：深圳市
    val operationAddrRegion: String?,        //经营地址-区   eg：南山区
    val certAddress: String?,                 //经营地址-详细地址

    val bankCode: String?,       //银行 Code
    val bankName: String?,       //银行  name
    val bankNo: String?,
    val cardNo: String?,         //银行卡号
    val cardType: String?,       //银行卡类型 PERSON（对私）ENTERPRISE（对公）
    val cardUrl: String?,        //银行卡照片
    val mobile: String?,         //手机号码
    val parentBankNo: String?    //父银行no

)
