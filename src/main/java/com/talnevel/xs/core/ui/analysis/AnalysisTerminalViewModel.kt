/*
 * Fetches device statistics for the terminal list. The view model keeps its own date fields, which
 * the fragment fills from the parent screen. getTerminalList builds a DevStatisticsRequest from
 * their current values, runs the repository call through apiCall, stores the result in
 * terminalList, and then invokes the caller's callback.
 */
package com.talnevel.xs.core.ui.analysis

import com.talnevel.xs.core.bean.DevStatisticsRequest
import com.talnevel.xs.core.bean.TerminalInfo
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

import androidx.lifecycle.MutableLiveData

class AnalysisTerminalViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    val startDate = MutableLiveData<String>()
    val endDate = MutableLiveData<String>()
    val currentDate = MutableLiveData<String>()
    val dateType = MutableLiveData<String>()
    var terminalList = MutableLiveData<List<TerminalInfo>>()
    val currentAllTimeType = MutableLiveData<Int>()

    /**
     * These defaults let a request sent before the parent's values arrive still carry non-null
     * strings.
     */
    init {
        startDate.value = ""
        endDate.value = ""
        currentAllTimeType.value = 0
        currentDate.value = ""
        dateType.value = "D"
    }

    /**
     * The request always asks for page 1 with rows 10, and any null field is sent as an empty
     * string.
     */
    fun getTerminalList(onSuccess: () -> Unit){
        apiCall(call = {
            repoRepository.getDevStatistics(
                DevStatisticsRequest(
                    endDate = endDate.value ?: "",
                    queryDate = currentDate.value ?: "",
                    startDate = startDate.value ?: "",
                    type = dateType.value ?: "",
                    rows = 10,
                    page = 1
                )
            )
        }) {
            // The list is stored before onSuccess runs, so the callback can read the fresh data
            // from terminalList.value.
            terminalList.value = it
            onSuccess()
        }
    }
}
