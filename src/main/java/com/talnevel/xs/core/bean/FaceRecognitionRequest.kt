package com.talnevel.xs.core.bean

/**
 * Every field is mutable and defaults to null, so an empty request can be built and filled step by
 * step. isNew must be "0" for re-review or "1" for a first application.
 */
data class FaceRecognitionRequest(
    //二代证正面照地址
    var idPicture: String? = null,
    //二代证反面照地址
    var facePicture: String? = null,
    //是否新注册  传0或1 0：复审 1：初次申请
    var isNew: String? = null,
    //是否为照片识别 照片识别传1，活体识别可不传此参数
    var authType: String? = null,
    //进件类型  01：快速打款   02：BY开店    03：长期打款
    var channelNo: String? = null,
    var bizToken: String? = null,
    var payerProvince: String? = null,
    var payerCity: String? = null,
    var payerDistrict: String? = null,
    var payerAddress: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    var username: String? = null
)
