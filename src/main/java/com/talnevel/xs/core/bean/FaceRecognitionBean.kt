/*
 * Holds a video key, a uuid and a response code and message, each a nullable string.
 */
package com.talnevel.xs.core.bean

data class FaceRecognitionBean(
    val videoKey: String?,
    val uuid: String?,
    val rspCod: String?,
    val rspMsg: String?
)
