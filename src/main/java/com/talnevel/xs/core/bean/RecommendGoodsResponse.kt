/*
 * Wraps a nullable list of RecommendGoodsBean entries with its own id and name.
 */
package com.talnevel.xs.core.bean

data class RecommendGoodsResponse(
    val id : Int?,
    val sort : Int?,
    val name : String?,
    val type : String?,
    val url : String?,
    val infos: List<RecommendGoodsBean>?
)
