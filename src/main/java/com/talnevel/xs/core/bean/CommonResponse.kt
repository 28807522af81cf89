/*
 * A serializable response envelope; isSuccess depends only on message being null, whatever result
 * or meta hold.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

class CommonResponse<T>(
    val meta: ResponseMeta?,
    val result: T?,
    var message: ErrorMessage?,
    val page: ResponsePage?
) : Serializable {

    fun isSuccess() = this.message == null
}
