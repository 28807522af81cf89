/*
 * Forwards the KuangShiTokenBean received on success, possibly null, straight to the callback,
 * which must handle a null bean itself.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.KuangShiTokenBean

@Suppress("FunctionName")
internal class GetMegviiAuthTokenSuccessHandler(private val onSuccess: (KuangShiTokenBean?) -> Unit) : ((KuangShiTokenBean?) -> Unit) {
    override fun invoke(bean: KuangShiTokenBean?) {
        onSuccess.invoke(bean)
    }

}
