/*
 * Success callback that re-enables the button, then calls onSuccess with no arguments; the
 * CommonBlankRequest result is never read.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import com.talnevel.xs.core.bean.CommonBlankRequest

/**
 * 公司预检成功处理器
 */

class CompanyPreSuccessHandler(
    private val view: Button,
    private val onSuccess: () -> Unit
) : (CommonBlankRequest) -> Unit {

    override fun invoke(result: CommonBlankRequest) {
        view.isEnabled = true
        onSuccess()
    }
}
