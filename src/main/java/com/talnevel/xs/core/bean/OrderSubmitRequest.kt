package com.talnevel.xs.core.bean

/**
 * Every field is a nullable string; totalAmount is text, not a number type.
 */
data class OrderSubmitRequest(
	val skuId: String?,//	商品ID
	val chargeAccount: String?,//	充值账号/优惠劵箱id
	val totalAmount: String?,//	金额
	val useScoreFlag: String?,//	是否使用积分 1 使用 0 未使用
	val goodsType: String?,//	商品类型 gift 额度券 score 实物券
	val authorization: String?//	银联授权码
)
