/*
 * Passes the SigningBean result, which may be null, unchanged to the success callback given at
 * construction.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.SigningBean

@Suppress("FunctionName")
internal class FetchSignByBankCodeSuccessHandler(private val onSuccess: (SigningBean?) -> Unit) : ((SigningBean?) -> Unit) {
    override fun invoke(bean: SigningBean?) {
        onSuccess.invoke(bean)
    }

}
