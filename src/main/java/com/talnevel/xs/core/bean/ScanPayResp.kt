/*
 * Scan payment result: trade number, status and flag, nullable strings.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class ScanPayResp(var tradeNo: String? = null, var tradeStatus: String? = null, var isSecretFree: String? = null) : Serializable
