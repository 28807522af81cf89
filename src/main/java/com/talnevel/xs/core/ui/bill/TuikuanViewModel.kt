/*
 * Wraps two refund repository calls in apiCall for the refund screens. openRefund passes both
 * success and error to the caller without a toast. queryRefundInfo passes only success and lets
 * the caller choose whether to show loading and errors.
 */
package com.talnevel.xs.core.ui.bill

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.OpenRefundRequest
import com.talnevel.xs.core.bean.OpenRefundResponse
import com.talnevel.xs.core.bean.QueryRefundRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class TuikuanViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    /**
     * 退款
     */
    fun openRefund(
            data: OpenRefundRequest,
            onSuccess: (OpenRefundResponse) -> Unit,
            onError: (ErrorMessage) -> Unit
    ) {
        apiCall(
                isToast = false,
                call = {
                    repoRepository.openRefund(data)
                },
                onError = {
                    onError(it)
                },
                onSuccess = {
                    onSuccess(it)
                }
        )
    }

    /**
     * 查询退款信息
     */
    fun queryRefundInfo(
            data: QueryRefundRequest,
            isShowLoading: Boolean = false,
            isShowError: Boolean = false,
            onSuccess: (OpenRefundResponse) -> Unit
    ) {
        // Failures reach no caller callback here. With the defaults, no loading indicator or error
        // toast is requested, which suits silent background polling.
        apiCall(
                showLoading = isShowLoading,
                isToast = isShowError,
                call = {
                    repoRepository.queryRefundInfo(data)
                },
                onSuccess = {
                    onSuccess(it)
                }
        )
    }

}
