/*
 * Wraps one nullable goodsType string, with data class value equality.
 */
package com.talnevel.xs.core.bean

data class GoodsType(val goodsType: String?)
