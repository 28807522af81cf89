/*
 * Pairs two nullable, reassignable status strings; data-class equality compares both.
 */
package com.talnevel.xs.core.bean

data class OpenStatus(var openStatus: String?,var status: String?)
