/*
 * Device number and terminal name are fixed; coordinates and openPayCard default to null and stay
 * mutable.
 */
package com.talnevel.xs.core.bean

data class TerminalBindRequest(
        val devNo:String?,
        val terminalName:String?,
        var latitude: String? = null,
        var longitude: String? = null,
        var openPayCard: String? = null
)
