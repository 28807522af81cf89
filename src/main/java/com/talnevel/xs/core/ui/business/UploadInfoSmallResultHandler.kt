/*
 * Callback for a merchant status response that runs onSuccess only when applyStatus equals "3".
 * Any other status, or a null response, shows applyResult in a toast and re-enables the button.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button
import com.talnevel.xs.core.bean.MerchantInfoStatusResponse
import com.talnevel.xs.core.utils.ext.showToast

class UploadInfoSmallResultHandler(
    val onSuccess: () -> Unit,
    val view: Button
) : (MerchantInfoStatusResponse?) -> Unit {
    override fun invoke(response: MerchantInfoStatusResponse?) {
        if (response?.applyStatus == "3") {
            onSuccess()
        } else {
            showToast(response?.applyResult)
            view.isEnabled = true
        }
    }
}
