/*
 * Holds one goods entry as plain strings, price included; every field is nullable except
 * goodsPicUrl2.
 */
package com.talnevel.xs.core.bean

data class ChargeCardGoodsListItem(
    val goodsName: String?,
    val goodId: String?,
    val goodsId: String?,
    val serviceDescription: String?,
    val goodsPicUrl: String?,
    val goodsPrice: String?,
    val goodsTag: String?,
    val goodsPicUrl1: String?,
    val goodsPicUrl2: String
)
