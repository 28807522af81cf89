/*
 * Response wrapper carrying only an id, which may be null.
 */
package com.talnevel.xs.core.bean

data class PubCradAddResponse(val id:String?)
