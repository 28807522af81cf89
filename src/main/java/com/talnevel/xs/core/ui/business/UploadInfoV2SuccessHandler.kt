/*
 * Success callback that re-enables the optional button, if there is one, and then forwards the
 * response to onSuccess without checking its status.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button
import com.talnevel.xs.core.bean.MerchantInfoStatusResponse

class UploadInfoV2SuccessHandler(
    val view: Button?,
    val onSuccess: (MerchantInfoStatusResponse) -> Unit,
) :
    (MerchantInfoStatusResponse) -> Unit {
    override fun invoke(response: MerchantInfoStatusResponse) {
        view?.isEnabled = true
        onSuccess(response)
    }
}
