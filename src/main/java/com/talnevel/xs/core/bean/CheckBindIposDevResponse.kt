/*
 * Holds two nullable flags, isBindPubCard and isIposDev, both typed as String rather than Boolean.
 */
package com.talnevel.xs.core.bean

data class CheckBindIposDevResponse(
    val isBindPubCard: String?,
    val isIposDev: String?
)
