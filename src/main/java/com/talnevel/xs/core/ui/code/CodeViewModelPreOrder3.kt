/*
 * Success handler that forwards the PreOrderBean unchanged to onSuccess.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.PreOrderBean

class CodeViewModelPreOrder3(val onSuccess: (PreOrderBean) -> Unit) : (PreOrderBean) -> Unit {
    override fun invoke(it: PreOrderBean) {
        onSuccess(it)
    }
}
