/*
 * Error handler that forwards each ErrorMessage unchanged to onError.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelPreOrder2(val onError: (ErrorMessage) -> Unit) : (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        onError(it)
    }
}
