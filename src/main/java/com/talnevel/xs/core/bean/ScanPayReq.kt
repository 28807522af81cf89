/*
 * Carries a scan payment request as four nullable strings, each defaulting to null.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class ScanPayReq(var paymentCode: String? = null,
                      var tradeAmount: String? = null,
                      var tradeInfo: String? = null,
                      var merchantCode: String? = null) : Serializable
