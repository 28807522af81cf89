/*
 * Wraps a no-argument callback as a handler for a nullable request, calling it and discarding the
 * request, null or not.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.CommonBlankRequest

@Suppress("FunctionName")
internal class AuthIdCardPicSuccessHandler(private val onSuccess: () -> Unit) :
    ((CommonBlankRequest?) -> Unit) {

    override fun invoke(request: CommonBlankRequest?) {
        onSuccess()
    }
}
