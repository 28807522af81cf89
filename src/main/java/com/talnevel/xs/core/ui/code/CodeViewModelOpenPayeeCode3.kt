/*
 * Error handler that stores have_shown_shop_dialog as false, then calls onError without passing
 * the ErrorMessage on.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.data.SpHelper

class CodeViewModelOpenPayeeCode3(val onError: () -> Unit) : (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        SpHelper.saveValue("have_shown_shop_dialog", false)
        onError()
    }
}
