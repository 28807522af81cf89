/*
 * Serializable, mutable pair of nullable code and content strings.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class ErrorMessage(var code:String?,var content:String?) : Serializable
