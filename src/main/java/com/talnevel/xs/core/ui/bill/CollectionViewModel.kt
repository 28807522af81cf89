/*
 * Fetches payee bills through a repository, either handing results to caller callbacks or
 * publishing them on collectionList. Each published response is stamped with the page and filter
 * values of the query that produced it, so observers can match results to queries. Failed and
 * empty requests publish placeholder responses built from those values. The class also checks that
 * a start/end date pair lies within 31 days of each other, whichever order the dates arrive in.
 */
package com.talnevel.xs.core.ui.bill

import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillListResponse
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.fenbetec.CalendarUtil

import androidx.lifecycle.MutableLiveData

import java.util.Calendar
import java.util.Date

class CollectionViewModel : BaseViewModel() {
    private val repoRepository = RepoRepository()
    val collectionList = MutableLiveData<BillListResponse>()

    /**
     * Returns false when the two dates lie more than 31 days apart.
     */
    fun compareStartEndDate(startDate: Date?, endDate: Date?): Boolean {
        // If either date is null the check passes.
        var isValid = true
        if (startDate != null && endDate != null) {
            var calendarDateS = CalendarUtil.convertDate2Calendar(startDate)
            var calendarDateE = CalendarUtil.convertDate2Calendar(endDate)
            // Swapping puts the earlier date in calendarDateS, so reversed input is judged the
            // same as ordered input.
            if (calendarDateS!!.timeInMillis > calendarDateE!!.timeInMillis) {
                val temp = calendarDateE.clone() as Calendar
                calendarDateE = calendarDateS.clone() as Calendar
                calendarDateS = temp
            }

            // The clone keeps add() from shifting calendarDateE itself.
            val temp = calendarDateE!!.clone() as Calendar
            temp.add(Calendar.DAY_OF_MONTH, -31)
            // The comparison includes time of day: with an end of 31 March 10:00 in a non-leap
            // year, the limit is 28 February 10:00, so 28 February 09:59 fails.
            isValid = calendarDateS!! >= temp
        }
        return isValid
    }


    fun getBillList(data: BillListRequest, onSuccess: (BillListResponse) -> Unit, onError: (ErrorMessage) -> Unit, showLoading: Boolean = true) {
        // Passes the repository result or error straight to the caller's callbacks.
        apiCall(showLoading, call = { repoRepository.queryPayeeBill(data) }, onError = {
            onError.invoke(it)
        }, onSuccess = {
            onSuccess.invoke(it)
        })
    }

    fun getCollectionList(billListRequest: BillListRequest, showLoading: Boolean = true, page: Int, tradeAmountEnd: String, tradeAmountStart: String, tradeDateEnd: String,
                          tradeDateStart: String, type: String, typeWall: String, tradeStatus: String, onError: (ErrorMessage) -> Unit) {
        apiCall(showLoading, call = { repoRepository.queryPayeeBill(billListRequest) }, onError = {
            collectionList.postValue(BillListResponse(null, null, "", "", "", "", "", "", page, tradeAmountEnd, tradeAmountStart, tradeDateEnd, tradeDateStart,
                type, typeWall, tradeStatus, true, "", "", ""))
        }, onSuccess = {
            if (it != null) {
                // The request arguments are copied onto the response object itself before it is
                // posted.
                it.page = page
                it.tradeAmountEnd = tradeAmountEnd
                it.tradeAmountStart = tradeAmountStart
                it.tradeDateEnd = tradeDateEnd
                it.tradeDateStart = tradeDateStart
                it.type = type
                it.typeWall = typeWall
                it.tradeStatus = tradeStatus
                it.isFailed = false
                collectionList.postValue(it)
            } else {
                // A null result still posts a placeholder carrying the query values.
                collectionList.postValue(BillListResponse(null, null, "", "", "", "", "", "", page, tradeAmountEnd, tradeAmountStart, tradeDateEnd, tradeDateStart,
                    type, typeWall, tradeStatus, false, "", "", ""))
            }
        })
    }
}
