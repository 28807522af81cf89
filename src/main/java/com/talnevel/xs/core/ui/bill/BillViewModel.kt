/*
 * Fetches bill lists and single bill details from RepoRepository through apiCall. Lists go out
 * through the billList LiveData, and details go to a callback the caller supplies. Only the list
 * path updates isLoading.
 */
package com.talnevel.xs.core.ui.bill

import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class BillViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    /**
     * Each successful getBillList replaces this value with the returned list, rather than adding
     * to it.
     */
    val billList =
        MutableLiveData<List<BillResponse>>()

    // true while a bill list request is in progress
    var isLoading = false

    /**
     * isLoading turns true only when apiCall runs the call lambda. It returns to false in
     * whichever of onError or onSuccess fires, and the caller's onError runs before the flag
     * clears.
     */
    fun getBillList(
        billListRequest: BillListRequest, loadMore: Boolean = true, onError: () -> Unit
    ) {
        apiCall(call = {
            isLoading = true
            repoRepository.queryBill(billListRequest)
        }, onError = {
            onError()
            isLoading = false
        }, onSuccess = {
            billList.value = it
            isLoading = false

        })
    }

    /**
     * A null detail result is dropped by the let, so onSuccess is never called for it.
     */
    fun getBillDetail(
        tradeType: String,
        tradeNo: String,
        type: String,
        onSuccess: (BillResponse) -> Unit
    ) {

        // Only tradeNo, tradeType and type carry values here. The list-only fields are
        // filled with zeros and empty strings because BillListRequest requires every argument.
        apiCall(call = {
            repoRepository.queryBillDetail(
                BillListRequest(
                    page = 0,
                    rows = 0,
                    tradeAmountEnd = "",
                    tradeAmountStart = "",
                    tradeDateEnd = "",
                    tradeDateStart = "",
                    tradeNo = tradeNo,
                    tradeType = tradeType,
                    month = "",
                    type = type,
                    tradeSrc = ""
                )
            )
        }, onSuccess = {
            it?.let(onSuccess)
        })
    }

    /**
     * Works like getBillDetail, but sends the caller's request unchanged, so the caller sets every
     * field.
     */
    fun getBillDetailV2(
        data:BillListRequest,
        onSuccess: (BillResponse) -> Unit
    ) {

        apiCall(call = {
            repoRepository.queryBillDetail(data)
        }, onSuccess = {
            it?.let(onSuccess)
        })
    }

}
