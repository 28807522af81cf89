/*
 * Immutable row of nine nullable strings describing one device, with no trade figures or picture
 * URL.
 */
package com.talnevel.xs.core.bean

data class TerminalToolsListResponse(
        val deviceTypeName:String?,
        val deviceTypeCode:String?,
        val devNo:String?,
        val devTypeCode:String?,
        val devTypeName:String?,
        val devName:String?,
        val termType:String?,
        val orgId:String?,
        val state:String?)
