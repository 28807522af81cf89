/*
 * Success handler that ignores the CommonBlankRequest body, shows a success toast, and then calls
 * the no-argument successCallback.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CommonBlankRequest
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

class CodeViewModelSendVerCodeForPaymentCode3(val successCallback: () -> Unit) : (CommonBlankRequest) -> Unit {
    override fun invoke(it: CommonBlankRequest) {
        showToast("短信验证码发送成功", CustomToast.SUCCESS)
        successCallback()
    }
}
