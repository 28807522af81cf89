/*
 * Holds one coded entry with its name and a nullable parent code.
 */
package com.talnevel.xs.core.bean

data class MCCInfo(val code:String?,val name:String?,val parentCode:String?)
