/*
 * Hands the received ChannelNoBean, possibly null, to the success callback with no checks or
 * changes.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.ChannelNoBean

@Suppress("FunctionName")
internal class GetChannelNoSuccessHandler(private val onSuccess: (ChannelNoBean?) -> Unit) : ((ChannelNoBean?) -> Unit) {
    override fun invoke(bean: ChannelNoBean?) {
        onSuccess.invoke(bean)
    }
}
