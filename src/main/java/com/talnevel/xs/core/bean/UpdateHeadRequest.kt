/*
 * Immutable pair of a device type and head URL, both nullable.
 */
package com.talnevel.xs.core.bean

data class UpdateHeadRequest(val devType: String?, val headUrl: String?)
