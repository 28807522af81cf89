/*
 * Device bind request whose devType defaults to "1" unless given.
 */
package com.talnevel.xs.core.bean

data class JPushDeviceBindRequest(
        val devType:String? = "1",
        val token:String?
)
