package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Every field is a nullable String defaulting to null, so callers set only what the request type
 * needs; amount is in fen, and bankAccountType and cardType use 1 for private/debit and 0 for
 * public/credit. Implements Serializable, so every field type must stay serializable to pass it
 * between screens.
 */
data class EditPersonRequest(
    /**
     *  卡户名
     */
    var accountName: String? = null,

    /**
     *  金额 (单透必传),校验交易密码时传入-传递分
     */
    var amount: String? = null,

    /**
     * 账户类型(对公，对私) 1-对私 0-对公,必传
     */
    var bankAccountType: String? = null,

    /**
     *  开户行
     */
    var bankBranchName: String? = null,

    /**
     *  开户行号
     */
    var bankBranchNo: String? = null,

    /**
     *  银行代码 (单透必传)
     */
    var bankCode: String? = null,

    /**
     *  银行名称
     */
    var bankName: String? = null,

    /**
     * 银行卡号
     */
    var bankNo: String? = null,

    /**
     *  卡cvv2
     */
    var cardCvv: String? = null,

    /**
     * 有效期  MMyy
     */
    var cardExp: String? = null,

    /**
     *  信用卡号
     */
    var cardNo: String? = null,

    /**
     * 卡类型(借记卡，贷记卡) 1-借记卡 0-贷记卡,必传
     */
    var cardType: String? = null,


    /**
     *  身份证照片-文件流
     */
    var cardUrl: String? = null,

    var id: String? = null,

    /**
     * 证件类型(身份证，护照) 1-身份证 2-护照,必传
     */
    var idNo: String? = null,

    /**
     * 手机号,非支付必传
     */
    var mobile: String? = null,

    /**
     * 单透接口放验证码时必传
     */
    var msgCode: String? = null,

    /**
     *  所属总行
     */
    var parentBankNo: String? = null,

    /**
     *  姓名,付款必传
     */
    var realName: String? = null,
    /**
     * 备注1 (单透必传)
     */
    var remark1: String? = null,

    /**
     * 备注2
     */
    var remark2: String? = null


) : Serializable
