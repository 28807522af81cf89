/*
 * Response callback for the info upload. When submitType is "UPDATE", it shows a success toast and
 * calls onSuccess without looking at the response. Otherwise applyStatus "1" calls onSuccess, and
 * any other status or a null response shows applyResult in a toast.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import com.talnevel.xs.core.bean.MerchantInfoRequest
import com.talnevel.xs.core.bean.MerchantInfoStatusResponse
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

/**
 * 小v认证信息上传响应处理器
 */

class UploadInfoResponseHandler(
    private val data: com.talnevel.xs.core.bean.MerchantInfoRequest,
    private val onSuccess: () -> Unit,
    private val view: Button?
) : (MerchantInfoStatusResponse?) -> Unit {

    override fun invoke(response: MerchantInfoStatusResponse?) {
        if (data.submitType == "UPDATE") {
            showToast(
                "认证成功",
                CustomToast.SUCCESS
            )
            onSuccess()
        } else {
            when (response?.applyStatus) {
                "1" -> onSuccess()
                "2" -> showToast(response.applyResult)
                else -> showToast(response?.applyResult)
            }
        }

        // This runs on every path after the toast or onSuccess, so the button is never left
        // disabled.
        view?.isEnabled = true
    }
}
