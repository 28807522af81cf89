/*
 * Calls onSuccess only with a non-null FriendPaymentOrderResponse; a null response is dropped
 * silently and onSuccess never runs.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.FriendPaymentOrderResponse

class CodeViewModelFriendPaymentOrder2(val onSuccess: (FriendPaymentOrderResponse) -> Unit) :
    (FriendPaymentOrderResponse?) -> Unit {
  override fun invoke(p1: FriendPaymentOrderResponse?) {
    if (p1 != null) {
      onSuccess(p1)
    }
  }

}
