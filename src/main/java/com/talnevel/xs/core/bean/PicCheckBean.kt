/*
 * Carries five nullable strings: the picture check status, refusal message and remark, plus
 * hkApply status and result.
 */
package com.talnevel.xs.core.bean

data class PicCheckBean(
    val picCheckStatus: String?,
    val checkRefuseMessage: String?,
    val checkPicRemark: String?,
    val hkApplyStatus: String?,
    val hkApplyResult: String?
)
