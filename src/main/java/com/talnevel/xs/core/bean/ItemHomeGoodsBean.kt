package com.talnevel.xs.core.bean

/**
 *
 * @des 首页商品
 */
data class ItemHomeGoodsBean(val image:Int,val name:String,val price:String,val oldPrice:String)
