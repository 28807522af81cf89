/*
 * Carries a mutable list of face picture URLs, one face video URL and a uuid, all nullable.
 */
package com.talnevel.xs.core.bean

data class FaceImageAndVideoRequest(
    val facePicUrl: MutableList<String>?,
    val faceVideoUrl: String?,
    val uuid: String?
)
