/*
 * Passes the UserRealNameBean result, null included, unchanged to the success callback supplied
 * when the handler is built.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.UserRealNameBean

@Suppress("FunctionName")
internal class GetUserRealNameInfoSuccessHandler(private val onSuccess: (UserRealNameBean?) -> Unit) : ((UserRealNameBean?) -> Unit) {
    override fun invoke(bean: UserRealNameBean?) {
        onSuccess.invoke(bean)
    }

}
