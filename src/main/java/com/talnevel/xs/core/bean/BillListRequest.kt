package com.talnevel.xs.core.bean

import androidx.annotation.Keep

/**
 * Kept from shrinking so field names survive as serialized keys; the existing inline comments give
 * the accepted codes, e.g. type 1 for bills and 2 for withdrawals.
 */
@Keep
data class BillListRequest(
    val page: Int,
    val rows: Int,
    val tradeAmountEnd: String,//交易金额结束保留之间数据传值
    val tradeAmountStart: String,//交易金额起始
    val tradeDateEnd: String, //交易时间结束 格式yyyy-MM-dd
    val tradeDateStart: String, //交易时间起始
    val tradeNo: String,//交易单号
    var tradeType: String,//交易类型
    val tradeSrc: String?="",//交易来源
    val type: String,//账单类型：1：账单；2：提现
    val month: String,
    val tradeStatus: String?="",//交易状态
    val checkType: String?="",//交易对账状态  0:全部，1.成功,2失败,3待处理,4待对账,5余额不足(代付和提现返回数据
    var tradeCategory: String? = null, //交易类型
    val withDrawType: String? =null,//0:全部,1:自动，2手动
    val transactionlStatus: String? =null,//0:全部,1:等待中，2:成功，3:失败,4:差异确认

    val source: String? =null,//0:全部,1:POS,2:SDK
    val payeeLogonId: String? = null,//收款账号
    val shopNo: String? = null,//门店号
    val callbackType: String? = null//交易明细传S


)
