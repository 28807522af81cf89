/*
 * A serializable response carrying data, code and message; isSuccess is true only when code equals
 * the string "200".
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

class CommonResponseV1<T>(val data: T?,
                          val code: String?,
                          val message: String?) : Serializable {

    fun isSuccess() = this.code == "200"
}
