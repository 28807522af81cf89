/*
 * Describes one menu entry by name, an Int image and an id; isLock is false unless given.
 */
package com.talnevel.xs.core.bean

data class BusinessMenuItem(
    val name: String,
    val image: Int,
    val id: Int,
    val  isLock  : Boolean  = false
)
