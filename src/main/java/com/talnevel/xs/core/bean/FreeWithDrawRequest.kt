/*
 * Wraps one FreeWithDrawSubRequest as page, the request's only field.
 */
package com.talnevel.xs.core.bean

data class FreeWithDrawRequest(
  val page: FreeWithDrawSubRequest
)
