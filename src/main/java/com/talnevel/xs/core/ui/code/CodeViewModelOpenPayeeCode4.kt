/*
 * Success handler that saves have_shown_shop_dialog as true, then passes the OpenPayeeCodeBean
 * unchanged to onSuccess.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.OpenPayeeCodeBean
import com.talnevel.xs.core.data.SpHelper

class CodeViewModelOpenPayeeCode4(val onSuccess: (OpenPayeeCodeBean) -> Unit) : (OpenPayeeCodeBean) -> Unit {
    override fun invoke(it: OpenPayeeCodeBean) {
        SpHelper.saveValue("have_shown_shop_dialog", true)
        onSuccess(it)
    }
}
