/*
 * Holds a login reply: a token, an agent merchant and a merchant list.
 */
package com.talnevel.xs.core.bean

data class XsToJhLoginResponse(
    val access_token: String?,
    val agentMerchantInfo: MerchantInfo?,
    val merchantInfoList: List<MerchantInfo>?
)
