/*
 * Pairs a nullable subscriptionId with a non-null isGuanzhu flag.
 */
package com.talnevel.xs.core.bean

data class ServenumGuanzhuBean (
        val subscriptionId: String?,
        val isGuanzhu:Boolean
)
