/*
 * Passes the received AuthVerifyJoinVapplyBean, possibly null, straight to the wrapped success
 * callback without checking or changing it.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.AuthVerifyJoinVapplyBean

@Suppress("FunctionName")
internal class AuthVerifyJoinVapplySuccessHandler(private val onSuccess: (AuthVerifyJoinVapplyBean?) -> Unit) : ((AuthVerifyJoinVapplyBean?) -> Unit) {
    override fun invoke(bean: AuthVerifyJoinVapplyBean?) {
        onSuccess.invoke(bean)
    }

}
