/*
 * Holds one bank card's details as a single value object: identity, masked and encrypted numbers,
 * bank and branch codes, quotas, and signing and verification states. Every property is nullable,
 * so any absent field simply stays null. Some fields are `var` and can be changed after
 * construction; the rest are fixed once built.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Being a data class, `equals` and `copy` cover every constructor property. The status flags are
 * Strings and the quotas are Strings too, so checks and arithmetic need explicit conversion. No
 * `serialVersionUID` is declared, so adding, removing or retyping a property changes the computed
 * serial identity.
 */
data class BalanceBankCardDefaultInfoResponse(
    val bGIcons: String? = null,

    val cardType: String? = null,

    val encCardNo: String? = null,

    val encMobile: String? = null,

    var id: String? = null,

    val mobile: String? = null,

    val savePath: String? = null,

    val signed: String? = null,

    val sort: Int? = null,

    val userId: Int? = null,

    val perQuota: String? = null,

    val dailyQuota: String? = null,

    val monthlyQuota: String? = null,

    /*
    enableUsed
    -1：不支持
    0：支持，未签
    1：支持，已绑
    */
    var enableUsed: String? = null,

    /*
    不能使用的原因
     */
    var disableDesc: String? = null,

    val aviBalance: String? = null,

    val isSupportProtocol: String? = null,

    /*
    身份证号码
     */
    var idNo: String? = null,

    /*
    卡所属银行名称
    */
    var bankName: String? = null,
    /*
        卡号
        */
    var cardNo: String? = null,
    /*
        卡类型
        DC:储蓄卡，BC:信用卡
        */
    val bankAccountType: String? = "BC",
    /*
        支行名称
        */
    var bankBranchName: String? = null,
    /*
        卡所属银行开户支行联行号
        */
    var bankBranchNo: String? = null,
    /*
    卡所属银行图片
    */
    var cardUrl: String? = null,

    /*
       卡所属银行代号（联动）
*/
    var bankCode: String? = null,
    /*
      卡所属银行代行号
*/
    var bankNo: String? = null,
    /*
      支行上级联行号
*/
    var parentBankNo: String? = null,

    /*
                银行的户名
        */
    var accountName: String? = null,

    //企业名字
    var enterpriseName: String? = null,

    //认证状态
    //0:待认证 1:认证成功 2:认证失败
    val cardCheckStatus: String? = null,
    val cardNoShow:String?=null,//脱敏银行卡号

    //认证失败原因
    var checkFailReason: String? = null,

    val fullBankName:String?=null,//开户行名字

    var settleAccountType:String?=null,//结算账户类型
    var isdefaultSettleCard:String?=null,//是否默认结算卡（1：是 0：否）
    var editFlag:String?=null,//是否允许修改(1：是 0：否)
    val amount: String? = "0.01"

/*
    金额，默认是0.01
     */


) : Serializable
