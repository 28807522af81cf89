/*
 * Gives onSuccess the very MutableList it receives, so an empty list reaches the handler as an
 * empty list, not null.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.BankCardInfoResponse

class CodeViewModelGetPayWayV33(val onSuccess: (MutableList<BankCardInfoResponse>) -> Unit) :
    (MutableList<BankCardInfoResponse>) -> Unit {
  override fun invoke(p1: MutableList<BankCardInfoResponse>) {
    onSuccess(p1)
  }

}
