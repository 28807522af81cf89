/*
 * Pairs a non-null bank icon with a nullable bank name.
 */
package com.talnevel.xs.core.bean

data class SupportBankResponse(val bankIcon:String,val bankName:String?)
