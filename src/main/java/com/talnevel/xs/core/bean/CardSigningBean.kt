/*
 * Carries one nullable integer id; it has no default, so every caller must pass one.
 */
package com.talnevel.xs.core.bean

data class CardSigningBean(
    val id: Int?
)
