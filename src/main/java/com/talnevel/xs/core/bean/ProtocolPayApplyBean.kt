/*
 * Carries three nullable strings, rspCod, signNo and signChannelId, with no defaults.
 */
package com.talnevel.xs.core.bean

data class ProtocolPayApplyBean(
    val rspCod: String?,
    val signNo: String?,
    val signChannelId: String?
)
