/*
 * Error callback that only re-enables the button so it can be pressed again; the ErrorMessage is
 * ignored.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import com.talnevel.xs.core.bean.ErrorMessage

/**
 * 公司预检错误处理器
 */

class CompanyPreErrorHandler(
    private val view: Button
) : (ErrorMessage) -> Unit {

    override fun invoke(error: ErrorMessage) {
        view.isEnabled = true
    }
}
