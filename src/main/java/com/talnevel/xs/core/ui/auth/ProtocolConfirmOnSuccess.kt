/*
 * Shows the response message as a toast, then calls onSuccess(true) only when rspCod equals "00";
 * otherwise it calls onSuccess(false).
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ConfirmSigningBean
import com.talnevel.xs.core.utils.ext.showToast

class ProtocolConfirmOnSuccess(val onSuccess: (Boolean) -> Unit) : (ConfirmSigningBean?) -> Unit {
    override fun invoke(it: ConfirmSigningBean?) {
        showToast(it?.rspMsg)
        // A null bean makes this comparison false, so it also ends in onSuccess(false).
        if (it?.rspCod == "00") {
            onSuccess(true)
        } else {
            onSuccess(false)
        }
    }

}
