package com.talnevel.xs.core.bean

/**
 * 免费提现limit返回
 */
data class FreeWithDrawSubResponse(val rows: MutableList<FreeWithDrawListBean>?)
