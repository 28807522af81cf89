/*
 * Holds a nullable requestId and bizToken pair as plain strings.
 */
package com.talnevel.xs.core.bean

data class KuangShiTokenBean(
        val requestId:String?,
        val bizToken:String?
)
