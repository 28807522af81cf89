package com.talnevel.xs.core.bean

/**
 * 免费提现limit请求
 */
data class FreeWithDrawSubRequest(
        /**
         * 当前页
         */
        val page: Int,
        /**
         * 每页数据
         */
        val rows: Int)
