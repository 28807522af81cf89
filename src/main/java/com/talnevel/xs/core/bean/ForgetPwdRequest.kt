package com.talnevel.xs.core.bean

/**
 * 忘记密码
 * */
data class ForgetPwdRequest(
  val msgCode: String,
  val newPassword: String,
  val phoneNumber: String
)
