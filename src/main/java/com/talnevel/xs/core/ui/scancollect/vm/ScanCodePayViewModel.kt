/*
 * Keeps the trade details for collecting a payment and wraps two repository calls. scanPay builds
 * a request from a scanned payment code plus the stored amount, info and merchant code.
 * scanPayQuery asks about the trade named by mCurTradeNo. Both go through apiCall and hand the
 * result to caller-supplied callbacks.
 */
package com.talnevel.xs.core.ui.scancollect.vm

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.ScanPayQueryResultReq
import com.talnevel.xs.core.bean.ScanPayQueryResultResp
import com.talnevel.xs.core.bean.ScanPayReq
import com.talnevel.xs.core.bean.ScanPayResp
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class ScanCodePayViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    /**
     * These values are read when the request is built inside call, so they must be set before
     * scanPay is invoked.
     */
    var mTradeAmount: String? = ""
    var mTradeInfo: String? = ""
    var mMerchantCode: String? = ""

    /**
     * This class never writes this field, so the caller must set the trade number before calling
     * scanPayQuery.
     */
    var mCurTradeNo: String? = ""

    fun scanPay(paymentCode:String?,
                onSuccess:(ScanPayResp) -> Unit,
                onError: (ErrorMessage) -> Unit
    ) {
        apiCall (
            showLoading = false,
            isToast = false,
            call = {
                val req = ScanPayReq().apply {
                    // A null payment code is copied into the request unchanged.
                    this.paymentCode = paymentCode
                    this.tradeAmount = mTradeAmount
                    this.tradeInfo = mTradeInfo
                    this.merchantCode = mMerchantCode
                }
                repoRepository.scanPay(req)
            },
            onError = {
                onError(it)
            },
            onSuccess = {
                onSuccess(it)
            }
        )
    }

    fun scanPayQuery(onSuccess:(ScanPayQueryResultResp) -> Unit,
                onError: (ErrorMessage) -> Unit
    ) {
        apiCall (
            showLoading = false,
            isToast = false,
            call = {
                val req = ScanPayQueryResultReq().apply {
                    // If mCurTradeNo is still empty or null, the query is sent with that value as
                    // it stands.
                    this.tradeNo = mCurTradeNo
                }
                repoRepository.scanPayQuery(req)
            },
            onError = {
                onError(it)
            },
            onSuccess = {
                onSuccess(it)
            }
        )
    }
}
