/*
 * Holds four nullable strings: an id, free amount, convert score and conversionFinished value.
 */
package com.talnevel.xs.core.bean

data class DuihuanSubListBean(
        val id: String?,
        val freeAmount: String?,
        val convertScore: String?,
        val conversionFinished: String?
)
