/*
 * Singleton error handler that ignores the ErrorMessage and only shows an error toast with a fixed
 * text.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

object CodeViewModelSendVerCodeForPaymentCode2 : (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        showToast("短信验证码发送失败", CustomToast.ERROR)
    }
}
