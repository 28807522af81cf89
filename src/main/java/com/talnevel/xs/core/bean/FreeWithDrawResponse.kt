package com.talnevel.xs.core.bean

/**
 * 免费提现
 */
data class FreeWithDrawResponse(val freeMoney: String?, val freeWithDrawList: FreeWithDrawSubResponse?)
