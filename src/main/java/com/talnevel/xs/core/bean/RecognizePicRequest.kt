package com.talnevel.xs.core.bean

//文字识别Request
data class RecognizePicRequest(
        val fileType: String?,
        val photos: String?)
