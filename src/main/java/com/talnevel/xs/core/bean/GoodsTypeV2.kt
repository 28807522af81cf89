/*
 * Pairs a nullable goodsId with a nullable goodsType string.
 */
package com.talnevel.xs.core.bean

data class GoodsTypeV2(val goodsId: String?, val goodsType: String?)
