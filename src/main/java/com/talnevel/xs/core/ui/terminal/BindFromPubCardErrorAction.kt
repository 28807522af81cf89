/*
 * Serves as a function value of type (ErrorMessage) -> Unit, usable wherever such an error
 * callback is expected.
 */
package com.talnevel.xs.core.ui.terminal

import com.talnevel.xs.core.bean.ErrorMessage

/**
 * 错误回调
 */
object BindFromPubCardErrorAction : (ErrorMessage) -> Unit {
    override fun invoke(message: ErrorMessage) {

    }

}
