/*
 * Groups three required image strings, URL, name and type, immutably.
 */
package com.talnevel.xs.core.bean

data class GifListRequest(
        val imgUrl: String,
        val imgName: String,
        val imgType: String
)
