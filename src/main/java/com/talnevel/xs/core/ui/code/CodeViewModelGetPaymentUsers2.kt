/*
 * Extracts the details list from a PaymentUsersBean and passes it to onSuccess; a null bean gives
 * onSuccess null.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.PaymentUsers
import com.talnevel.xs.core.bean.PaymentUsersBean

class CodeViewModelGetPaymentUsers2(val onSuccess: (List<PaymentUsers>?) -> Unit) :
    (PaymentUsersBean?) -> Unit {
  override fun invoke(p1: PaymentUsersBean?) {
    onSuccess(p1?.details)
  }
}
