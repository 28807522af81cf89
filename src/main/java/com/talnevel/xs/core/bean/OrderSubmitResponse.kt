package com.talnevel.xs.core.bean

/**
 * payEncryptContent is ciphertext that bundles channel, order, trade, amount, account and
 * signature fields.
 */
data class OrderSubmitResponse(
	val id: String?,
	val orderNo: String?,//	订单编号
	val payOrderNo: String?,//	支付订单编号
	val chargeAccount: String?,//	充值账号
	val totalAmount: String?,//	总金额
	val payAmount: String?,//	支付金额
	val payEncryptContent: String?//	支付参数密文,使用公钥加密
//	payChannel（支付渠道）,orderNo（订单编号）,tradeNo（交易编号）,amount（支付金额）,accountId,sign（签名）

)
