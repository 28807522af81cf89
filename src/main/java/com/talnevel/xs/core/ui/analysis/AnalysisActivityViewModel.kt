/*
 * Holds the date range, date type, page state and refresh flags that the analysis screens share,
 * each as LiveData given a starting value in init. Because every field already has a value, any
 * fragment that observes one receives it as soon as it subscribes. Child fragments copy these
 * values into their own view models.
 */
package com.talnevel.xs.core.ui.analysis

import com.talnevel.xs.core.ui.base.BaseViewModel

import androidx.lifecycle.MutableLiveData

class AnalysisActivityViewModel : BaseViewModel() {

    val currentAllTimeType = MutableLiveData<Int>()
    val startDate = MutableLiveData<String>()
    val endDate = MutableLiveData<String>()
    val currentDate = MutableLiveData<String>()
    val dateType = MutableLiveData<String>()
    val activityIsCurrent= MutableLiveData<Boolean>()
    val refreshAnalysisFragmentData= MutableLiveData<Boolean>()
    // 刷新分析结果:终端号
    val refreshAnalysisTerminalFragmentData= MutableLiveData<Boolean>()
    val tv_desc_compare_last_analysis_value= MutableLiveData<String>()
    val tv_desc_count_compare_last_analysis_value= MutableLiveData<String>()
    init {
        startDate.value = ""
        endDate.value = ""
        currentAllTimeType.value = 0
        currentDate.value = ""
        // The terminal view model sends this string as the request type, so "D" is what the first
        // query uses unless a screen changes it.
        dateType.value = "D"
        // 默认当前页面
        activityIsCurrent.value = true

        refreshAnalysisFragmentData.value = true

        // Seeded with true so a late observer still gets a value. The terminal fragment reloads on
        // any emission, whether the value is true or false.
        refreshAnalysisTerminalFragmentData.value = true

        tv_desc_compare_last_analysis_value.value ="比前一日"
        tv_desc_count_compare_last_analysis_value.value ="比前一日"
    }
}
