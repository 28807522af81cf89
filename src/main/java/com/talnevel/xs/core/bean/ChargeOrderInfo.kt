package com.talnevel.xs.core.bean

/**
 * Description: 充值记录单条数据

 */
data class ChargeOrderInfo(
        /*创建时间*/
        val createTime: String,
        /*充值账号*/
        val chargeAccount: String,
        /*商品名称*/
        val goodsName: String,
        val id: String,
        /*会员id*/
        val memberId: String,
        /*订单号*/
        val orderNo: String,
        /*订单状态*/
        val status: String,
        /*支付金额*/
        val payAmount: String,
        val totalAmount: String
)
