package com.talnevel.xs.core.ui.bill

/**
 * finished is true once a step is done and false while it is still in progress.
 */
data class StepBean(

    /**
     * step : 申请提交成功
     * cause : 原因
     */

    var step: String,
    var time: String?,
    var cause: String,
    val finished:Boolean
    //true ->已完成 false ->进行中
)
