/*
 * Non-null device number, trade count and amount, all kept as strings.
 */
package com.talnevel.xs.core.bean

data class TerminalInfo(val devNo:String,val tradeCount:String,val tradeAmt:String)
