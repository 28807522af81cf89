/*
 * Passes upload errors straight to onError and, unlike UploadInfoErrorHandler, touches no button.
 */
package com.talnevel.xs.core.ui.business

import com.talnevel.xs.core.bean.ErrorMessage

/**
 * 小v认证信息上传错误处理器
 */

class UploadInfoSmallErrorHandler(
    private val onError: (error: ErrorMessage) -> Unit
) : (ErrorMessage) -> Unit {

    override fun invoke(error: ErrorMessage) {
        onError(error)
    }
}
