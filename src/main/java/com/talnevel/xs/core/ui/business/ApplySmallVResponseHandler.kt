/*
 * Response callback for the small-V apply request. It saves the returned shop number in AppConfig
 * and re-enables the button. It then routes on applyStatus: "3" and "6" count as success, and any
 * other value counts as an error carrying applyResult. A null response also counts as an error.
 */
package com.talnevel.xs.core.ui.business

import android.widget.Button

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.MerchantInfoStatusResponse
import com.talnevel.xs.core.config.AppConfig

class ApplySmallVResponseHandler(
    private val view: Button,
    private val onSuccess: (MerchantInfoStatusResponse?) -> Unit,
    private val onError: (ErrorMessage) -> Unit
) : (MerchantInfoStatusResponse?) -> Unit {

    override fun invoke(response: MerchantInfoStatusResponse?) {
        // This runs before the status check, so a null response sets AppConfig.shopNo to null.
        AppConfig.shopNo = response?.shopNo
        view.isEnabled = true
        when (response?.applyStatus) {
            "3", "6" -> {
                // These two AppConfig flags are set only on success and before onSuccess runs, so
                // the success callback already sees the new values.
                AppConfig.depositCardStatus = "1"
                AppConfig.newRnStatus = "2"
                onSuccess(response)
            }
            "2" -> {
                onError(
                    ErrorMessage(
                        code = "",
                        content = response.applyResult
                    )
                )
            }
            else -> {
                onError(
                    ErrorMessage(
                        code = "",
                        content = response?.applyResult
                    )
                )
            }
        }
    }
}
