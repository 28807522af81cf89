/*
 * Wraps a request payload with paging that may be null and meta that UenUtils.getMeta("1001")
 * builds unless the caller passes one.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.utils.UenUtils

data class CommonRequest<T>(
    val meta: RequestMeta = UenUtils.getMeta("1001"),
    val data: T,
    val page: RequestPage? = null
)
