/*
 * Forwards a non-null QeneratePayQrcodeResponse to onSuccess unchanged; its input type matches the
 * handler's, so no conversion happens.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.QeneratePayQrcodeResponse

class CodeViewModelGetCollectMoneyCodeForShowCode3(val onSuccess: (QeneratePayQrcodeResponse) -> Unit) :
    (QeneratePayQrcodeResponse) -> Unit {
  override fun invoke(p1: QeneratePayQrcodeResponse) {
    onSuccess(p1)
  }

}
