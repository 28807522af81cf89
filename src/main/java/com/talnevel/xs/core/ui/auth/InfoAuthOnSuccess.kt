/*
 * A function object that passes each InfoAuthBean straight to the wrapped onSuccess lambda.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.InfoAuthBean

class InfoAuthOnSuccess(val onSuccess: (InfoAuthBean) -> Unit) : (InfoAuthBean) -> Unit {
    override fun invoke(bean: InfoAuthBean) {
        onSuccess(bean)
    }

}
