/*
 * Success handler that passes the WtzOpenBean unchanged to onSuccess.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.WtzOpenBean

class CodeViewModelWtzOpen2(val onSuccess: (WtzOpenBean) -> Unit) : (WtzOpenBean) -> Unit {
    override fun invoke(it: WtzOpenBean) {
        onSuccess(it)
    }
}
