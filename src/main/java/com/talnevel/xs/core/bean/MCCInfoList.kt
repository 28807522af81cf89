/*
 * Wraps a list of MCCInfo entries; the list itself may be null.
 */
package com.talnevel.xs.core.bean

data class MCCInfoList(val mccInfos:List<MCCInfo>?)
