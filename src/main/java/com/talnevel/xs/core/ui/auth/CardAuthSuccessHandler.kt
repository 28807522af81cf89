/*
 * Forwards the received CardSigningBean, possibly null, unchanged to the success callback supplied
 * when the handler is constructed.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.CardSigningBean

@Suppress("FunctionName")
internal class CardAuthSuccessHandler(private val onSuccess: (CardSigningBean?) -> Unit) : ((CardSigningBean?) -> Unit) {
    override fun invoke(bean: CardSigningBean?) {
        onSuccess.invoke(bean)
    }

}
