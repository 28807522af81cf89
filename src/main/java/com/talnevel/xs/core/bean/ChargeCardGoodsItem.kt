package com.talnevel.xs.core.bean

/**
 * Description: 充值中心商品列表项

 */
data class ChargeCardGoodsItem(
    val goodId: String?,
    val skuId: String?,
    val skuName: String?,
    val originalPrice: String?,
    val price: String?,
    var selected: Boolean = false
)
