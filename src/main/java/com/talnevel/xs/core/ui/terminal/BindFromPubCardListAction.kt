/*
 * Serves as a (List<TerminalBindListResponse>) -> Unit callback, so it can be passed wherever a
 * terminal-list result handler is required.
 */
package com.talnevel.xs.core.ui.terminal

import com.talnevel.xs.core.bean.TerminalBindListResponse

/**
 * 终端列表回调，不做处理
 */
object BindFromPubCardListAction : (List<TerminalBindListResponse>) -> Unit {
    override fun invoke(terminalList: List<TerminalBindListResponse>) {

    }

}
