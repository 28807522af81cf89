/*
 * Success handler that shows a success toast, stores the result's signChannelId and signNo in
 * AppConfig, writing empty strings when the result or a field is null, then forwards the result to
 * onSuccess.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ProtocolPayApplyBean
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

class CodeViewModelProtocolPayApply3(val onSuccess: (ProtocolPayApplyBean?) -> Unit) : (ProtocolPayApplyBean?) -> Unit {
    override fun invoke(it: ProtocolPayApplyBean?) {
        showToast("短信验证码发送成功", CustomToast.SUCCESS)
        AppConfig.signChannelId = it?.signChannelId ?: ""
        AppConfig.signNo = it?.signNo ?: ""
        onSuccess(it)
    }
}
