/*
 * Wraps a single nullable nickName, the only field this value carries.
 */
package com.talnevel.xs.core.bean

data class UpdateProfileSingeNameRequest(val nickName: String?)
