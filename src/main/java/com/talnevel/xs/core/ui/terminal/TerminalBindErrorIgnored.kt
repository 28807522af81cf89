/*
 * Error callback with an empty body, so errors passed to it cause no visible reaction.
 */
package com.talnevel.xs.core.ui.terminal

import com.talnevel.xs.core.bean.ErrorMessage

internal object TerminalBindErrorIgnored : (ErrorMessage) -> Unit {
    override fun invoke(message: ErrorMessage) {

    }
}
