/*
 * Re-enables the optional button after an upload error; when the button is null it does nothing.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import com.talnevel.xs.core.bean.ErrorMessage

/**
 * 小v认证信息上传错误处理器
 */

class UploadInfoErrorHandler(
    private val view: Button?
) : (ErrorMessage) -> Unit {

    override fun invoke(error: ErrorMessage) {
        view?.isEnabled = true
    }
}
