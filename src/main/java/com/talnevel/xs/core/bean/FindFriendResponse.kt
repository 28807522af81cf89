package com.talnevel.xs.core.bean

/**
 * {\"city\":\"深圳市\",\"friendId\":1,\"friendType\":2,\"headUrl\":\"string\",\"mobile\":\"string\",\"nickName\":\"string\",\"province\":\"广东省\",\"remark\":\"string\",\"sex\":\"SEX_MALE\"}
 */
data class FindFriendResponse(
  val city: String?,
  val friendId: Long,
  val friendType: Int,
  val headUrl: String?,
  val mobile: String?,
  val nickName: String?,
  val province: String?,
  val remark: String?,
  val sex: String?
)
