/*
 * Wraps one nullable order number; equality and copy use only it.
 */
package com.talnevel.xs.core.bean

data class OrderConfirmRequest(
	val orderNo: String? //	订单编号

)
