/*
 * Relays a non-null FengkongResponse straight to onSuccess, adding no logic between the caller and
 * the handler.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.FengkongResponse

class CodeViewModelCheckCreditCardRisk3(val onSuccess: (FengkongResponse) -> Unit) :
    (FengkongResponse) -> Unit {
  override fun invoke(p1: FengkongResponse) {
    onSuccess(p1)
  }

}
