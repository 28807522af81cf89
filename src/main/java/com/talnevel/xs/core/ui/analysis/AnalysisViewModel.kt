/*
 * Keeps the trade analysis screen's state in LiveData and fills it from one trade statistics
 * request. The date fields and dateType make up the request. getTradeDetail sends it through
 * apiCall, and on success it writes the chart points, Y-axis labels, totals and period-over-period
 * comparisons before calling the caller's callback, so the dates should be set before it is
 * called.
 */
package com.talnevel.xs.core.ui.analysis

import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.TradePoint
import com.talnevel.xs.core.bean.TradeStatisticsRequest
import com.talnevel.xs.core.bean.TradeStatisticsResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall

class AnalysisViewModel : BaseViewModel() {
    private val repoRepository = RepoRepository()
    val currentPage = MutableLiveData<Int>()
    val currentAllTimeType = MutableLiveData<Int>()
    val currentBusinessTimeType = MutableLiveData<Int>()
    val currentCustomerTimeType = MutableLiveData<Int>()

    //环比上期金额
    val compareLastAmt = MutableLiveData<Double>()

    //环比上期交易笔数
    val compareLastCount = MutableLiveData<Int>()

    //环比上期客单价
    val compareLastSingleAmt = MutableLiveData<Double>()

    /**
     * 交易总金额
     */
    val tradeSumAmt = MutableLiveData<Double>()
    val singleAmt = MutableLiveData<Double>()

    /**
     * 交易笔数
     */
    val tradeSumCount = MutableLiveData<Int>()
    val points = MutableLiveData<List<TradePoint>>()

    /**
     * Y轴数据
     */
    val yList = MutableLiveData<List<String>>()
    /**
     * Filled with the same vertical labels as yList.
     */
    val ySingleList = MutableLiveData<List<String>>()
    val startDate = MutableLiveData<String>()
    val endDate = MutableLiveData<String>()
    val currentDate = MutableLiveData<String>()
    val dateType = MutableLiveData<String>()

    /**
     * Empty date strings and dateType "D" give getTradeDetail non-null values even before the page
     * picks a date.
     */
    init {
        currentPage.value = 0
        currentAllTimeType.value = 0
        currentBusinessTimeType.value = 0
        currentCustomerTimeType.value = 0
        startDate.value = ""
        endDate.value = ""
        currentDate.value = ""
        dateType.value = "D"
    }

    /**
     * 综合交易金额深、笔数图
     */
    fun getTradeDetail(
        onSuccess: () -> Unit,
        loadingState: Boolean = true,
    ) {
        // The request arguments are positional: endDate, currentDate, startDate, dateType, and
        // reordering them sends dates into the wrong fields. If data is null, the lists become
        // null and every number falls back to 0. onSuccess runs only after all fields are set, so
        // the callback reads fresh values.
        apiCall(loadingState, call = {
            repoRepository.getTradeStatistics(
                TradeStatisticsRequest(
                    endDate.value ?: "",
                    currentDate.value ?: "",
                    startDate.value ?: "",
                    dateType.value ?: ""
                )
            )
        }, onSuccess = { data: TradeStatisticsResponse? ->
            points.value = data?.list
            yList.value = data?.vertical
            ySingleList.value = data?.vertical
            compareLastAmt.value = data?.compareLastAmt ?: 0.0
            compareLastCount.value = data?.compareLastCount ?: 0
            compareLastSingleAmt.value = data?.compareLastSingleAmt ?: 0.0
            tradeSumAmt.value = data?.tradeSumAmt ?: 0.0
            tradeSumCount.value = data?.tradeSumCount ?: 0
            singleAmt.value = data?.singleAmt ?: 0.0
            onSuccess.invoke()
        })
    }

}
