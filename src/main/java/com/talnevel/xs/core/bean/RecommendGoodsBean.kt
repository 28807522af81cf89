/*
 * Holds one recommended goods entry whose fields are all nullable, with prices carried as strings.
 */
package com.talnevel.xs.core.bean

/**
 * Only isSelected is mutable and defaults to true, so every new entry starts selected.
 */
data class RecommendGoodsBean(
    val sort : Int?,
    val name : String?,
    val type : String?,
    val url : String?,
    val goodsId : Int?,
    val goodName : String?,
    val goodPrice : String?,
    val originalPrice : String?,
    val goodsSn : String?,
    val goodsTag : String?,
    val sale : String?,
    val goodsSort : Int?,
    val indexPicUrl : String?,
    val paymentMethod : String?,
    val useScoreLimit : String?,
    var isSelected: Boolean? = true
)
